// Stand-in for the MSA device-id SDK's MdidSdkHelper (not served by any registry): answers at once
// with ids made on this device: random UUIDs kept in the app's private prefs, stable until cleared.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

public final class MdidSdkHelper {

    /** InitSdk's result when the listener has been answered. */
    private static final int RESULT_OK = 0;
    /** InitSdk's result without a context or listener. */
    private static final int RESULT_NO_ARGUMENT = -1;

    private static final String PREFS = "mdid_ids";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_AAID = "aaid";

    private MdidSdkHelper() {
    }

    /** The flag (the SDK's log switch) is not used here. */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        if (context == null || listener == null) {
            return RESULT_NO_ARGUMENT;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A real OAID comes from the device maker's services and is the same for every app on the
        // device; this one is a random UUID private to this app.
        String oaid = storedId(prefs, KEY_OAID);
        String aaid = storedId(prefs, KEY_AAID);
        listener.OnSupport(true, new LocalIdSupplier(oaid, aaid));
        return RESULT_OK;
    }

    /** The id under key, made and kept on first use. */
    private static synchronized String storedId(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    private static final class LocalIdSupplier implements IdSupplier {
        private final String oaid;
        private final String aaid;

        LocalIdSupplier(String oaid, String aaid) {
            this.oaid = oaid;
            this.aaid = aaid;
        }

        @Override
        public String getOAID() {
            return oaid;
        }

        @Override
        public String getAAID() {
            return aaid;
        }

        /** Nothing to release. */
        @Override
        public void shutDown() {
        }
    }
}
