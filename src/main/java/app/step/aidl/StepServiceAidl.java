/*
 * Defines the binder contract for reading a step count across processes. The service extends Stub
 * and implements getStepCount; a client passes the IBinder it receives to Stub.asInterface and
 * calls the result. A cross-process call goes through Proxy, which writes the descriptor token,
 * sends one transaction, then reads an exception header and an int. onTransact on the service side
 * handles these steps in the same order.
 */
package app.step.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the step service (what aidl makes of a one-method interface
 * {@code int getStepCount();}, written by hand).
 */
public interface StepServiceAidl extends IInterface {

    /**
     * Service side. asInterface gives the object itself in the same process, a Proxy otherwise.
     */
    public static abstract class Stub extends Binder implements StepServiceAidl {
        private static final String DESCRIPTOR = "app.step.aidl.StepServiceAidl";
        static final int TRANSACTION_getStepCount = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it and calls skip parcels altogether.
            attachInterface(this, DESCRIPTOR);
        }

        public static StepServiceAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is called directly, on the caller's thread; a remote one gets a
            // Proxy, and its calls run on the service's binder threads.
            if (iin instanceof StepServiceAidl) {
                return (StepServiceAidl) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getStepCount:
                    // Throws SecurityException when the token the caller wrote is not this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    int result = getStepCount();
                    // Must come before the int, because Proxy reads the exception header first and
                    // the value second.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements StepServiceAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getStepCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a blocking two-way call; if the service process has died, this
                    // throws a RemoteException.
                    remote.transact(TRANSACTION_getStepCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool on every path, including a thrown
                    // exception.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Today's steps.
     */
    int getStepCount() throws RemoteException;
}
