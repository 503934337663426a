/*
 * Runs each posted Runnable itself and, in a finally block, releases the TaskHandler.Entry stored
 * as the message's token, so the entry is freed even when the work throws. Messages without a
 * Runnable take Handler's usual path and release nothing.
 */
package app.player.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * TaskHandler's handler on the main thread: runs a posted work item, then gives back the key
 * entry it was posted with (the message's token), so the entry goes once no work holds it.
 */
final class MainHandler extends Handler {

    MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        Runnable work = msg.getCallback();
        if (work == null) {
            super.dispatchMessage(msg);
            return;
        }
        try {
            work.run();
        } finally {
            if (msg.obj instanceof TaskHandler.Entry) {
                TaskHandler.release((TaskHandler.Entry) msg.obj);
            }
        }
    }
}
