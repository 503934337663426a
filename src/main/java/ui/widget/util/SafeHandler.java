/*
 * Wraps an Android Handler so that queued tasks and message callbacks do not keep their targets
 * alive through the message queue. Each posted Runnable is held strongly by a TaskNode linked into
 * a list rooted at head. The queue receives only the node's WeakRunnable, which reaches the task
 * and the node through weak references. While the SafeHandler is reachable, the list keeps every
 * pending task alive. Once it is collected the tasks can be collected too, and their queued
 * wrappers then run nothing. Messages go to a WeakHandler that forwards them to a weakly held
 * callback, and all list edits share one lock.
 */
package ui.widget.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {
    public final Handler.Callback callback;
    public final WeakHandler handler;
    /**
     * Must stay declared before head. Field initializers run top to bottom, and head takes this
     * lock; every node shares the same lock.
     */
    public Lock lock = new ReentrantLock();
    @VisibleForTesting
    public final TaskNode head = new TaskNode(this.lock, null);

    // Node of a doubly linked list that holds posted runnables strongly while they are queued.
    static class TaskNode {
        @NonNull
        public final WeakRunnable handle;
        @NonNull
        public Lock lock;
        @NonNull
        public final Runnable runnable;
        @Nullable
        public TaskNode next;
        @Nullable
        public TaskNode prev;

        @Nullable
        public WeakRunnable removeRunnable(Runnable runnable) {
            this.lock.lock();
            try {
                TaskNode cur = this.next;
                while (cur != null) {
                    if (cur.runnable != runnable) {
                        cur = cur.next;
                    } else {
                        return cur.unlink();
                    }
                }
                return null;
            } finally {
                this.lock.unlock();
            }
        }

        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper gets only weak references, so the node, not the message queue, is what
            // keeps the task alive.
            this.handle = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Can be called more than once. After the first call prev and next are null, so later
         * calls change nothing and just return the handle.
         */
        public WeakRunnable unlink() {
            this.lock.lock();
            try {
                if (this.prev != null) {
                    this.prev.next = this.next;
                }
                if (this.next != null) {
                    this.next.prev = this.prev;
                }
                this.next = null;
                this.prev = null;
            } finally {
                this.lock.unlock();
            }
            return this.handle;
        }

        /**
         * Inserts right after this node, so the list runs newest first; that order has no bearing
         * on when tasks run.
         */
        public void add(@NonNull TaskNode node) {
            this.lock.lock();
            try {
                if (this.next != null) {
                    this.next.prev = node;
                }
                node.next = this.next;
                this.next = node;
                node.prev = this;
            } finally {
                this.lock.unlock();
            }
        }
    }

    // Unlinks its node and runs the wrapped task if it is still reachable.
    static class WeakRunnable implements Runnable {
        public final WeakReference<TaskNode> nodeRef;
        public final WeakReference<Runnable> runnableRef;

        public WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // Taking a strong local reference before unlinking keeps the task from being collected
            // between the unlink and the run.
            Runnable runnable = this.runnableRef.get();
            TaskNode node = this.nodeRef.get();
            if (node != null) {
                // The node is unlinked before the task runs, so it is dropped even if the task
                // throws.
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public SafeHandler() {
        this.callback = null;
        // Without a looper argument, Handler binds to the calling thread's looper and fails if
        // that thread has none.
        this.handler = new WeakHandler();
    }

    public SafeHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new WeakHandler(looper);
    }

    public SafeHandler(@Nullable Handler.Callback callback) {
        // The field holds the callback strongly for as long as this SafeHandler lives, since the
        // WeakHandler holds it only weakly.
        this.callback = callback;
        this.handler = new WeakHandler(new WeakReference<Handler.Callback>(callback));
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    private WeakRunnable wrapRunnable(@NonNull Runnable r) {
        // The node joins the list before the handler posts, so the task is already held by the
        // time the queue can run its wrapper.
        if (r != null) {
            TaskNode task = new TaskNode(this.lock, r);
            this.head.add(task);
            return task.handle;
        }
        throw new NullPointerException("Runnable can't be null");
    }

    public final boolean post(@NonNull Runnable r) {
        return this.handler.post(wrapRunnable(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        // Only a task still in the list can be found. One that already ran or was already removed
        // gives null, and nothing is removed from the queue.
        WeakRunnable handle = this.head.removeRunnable(r);
        if (handle != null) {
            this.handler.removeCallbacks(handle);
        }
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return this.handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return this.handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    public final boolean sendMessage(Message msg) {
        return this.handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        // The token is passed on to Handler.postAtTime, so removeCallbacksWithToken or
        // removeCallbacksAndMessages can match it later.
        return this.handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final void removeCallbacksWithToken(Runnable r, Object token) {
        WeakRunnable handle = this.head.removeRunnable(r);
        if (handle != null) {
            this.handler.removeCallbacks(handle, token);
        }
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    public final void removeMessagesWithToken(int what, Object token) {
        this.handler.removeMessages(what, token);
    }

    public final void removeCallbacksAndMessages(Object token) {
        // Acts on the underlying Handler; a null token clears every pending callback and message.
        this.handler.removeCallbacksAndMessages(token);
    }

    public final boolean hasMessagesWithToken(int what, Object token) {
        return this.handler.hasMessages(what, token);
    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    private static class WeakHandler extends Handler {
        public final WeakReference<Handler.Callback> callbackRef;

        public WeakHandler() {
            this.callbackRef = null;
        }

        public WeakHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public WeakHandler(WeakReference<Handler.Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        public WeakHandler(Looper looper, WeakReference<Handler.Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // With no callback given, messages are dropped; once the weakly held callback has been
            // collected, they are dropped as well.
            if (this.callbackRef != null) {
                Handler.Callback callback = this.callbackRef.get();
                if (callback == null) {
                    return;
                }
                callback.handleMessage(msg);
            }
        }
    }
}
