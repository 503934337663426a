/*
 * Runs Task objects on a shared pool, running tasks of the same group one at a time. enqueue
 * submits a task at once unless another task of its group is queued, and records every keyed or
 * grouped task in pendingTasks. When a task finishes, cleanup removes it and enqueues the next
 * waiting task of its group with whatever delay is left. enqueue and cleanup both hold the
 * TaskExecutor class lock while touching pendingTasks.
 */
package app.player.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskExecutor {

    /**
     * Sized at twice the processor count, e.g. 8 threads on 4 cores. Because it is a
     * ScheduledExecutorService, submit can honour delays.
     */
    public static final Executor POOL = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    public static final ThreadLocal<String> currentTag = new ThreadLocal<>();
    public static final List<Task> pendingTasks = new ArrayList<>();

    public static Executor executor = POOL;

    public static ThreadLocal<String> getCurrentTag() {
        return currentTag;
    }

    public static List<Task> getPendingTasks() {
        return pendingTasks;
    }

    public static Task removeTask(String group) {
        // Scans in insertion order and removes the first task of the group, whether queued or not.
        // size is read once, but the loop returns right after the removal.
        for (int i = 0, size = pendingTasks.size(); i < size; i++) {
            Task task = pendingTasks.get(i);
            if (group.equals(Task.getGroup(task))) {
                pendingTasks.remove(i);
                return task;
            }
        }
        return null;
    }

    public static Task pollTask(String group) {
        return removeTask(group);
    }

    public static boolean hasTask(String group) {
        for (Task task : pendingTasks) {
            // Only tasks flagged queued count, so tasks parked by enqueue behind a running one do
            // not block.
            if (Task.isQueued(task) && group.equals(Task.getGroup(task))) {
                return true;
            }
        }
        return false;
    }

    public static Future<?> submit(Runnable runnable, long delay) {
        Future<?> future = null;
        // A positive delay needs a scheduling executor, otherwise IllegalArgumentException is
        // thrown. A plain Executor runs the task with no Future, so null is returned.
        if (delay > 0) {
            if (executor instanceof ScheduledExecutorService) {
                future = ((ScheduledExecutorService) executor).schedule(runnable, delay, TimeUnit.MILLISECONDS);
            } else {
                throw new IllegalArgumentException("The executor set does not support scheduling");
            }
        } else if (executor instanceof ExecutorService) {
            future = ((ExecutorService) executor).submit(runnable);
        } else {
            executor.execute(runnable);
        }
        return future;
    }

    public abstract static class Task implements Runnable {
        public String key;
        public long delayMs;
        public long deadline;
        public String group;
        public boolean queued;
        public Future<?> future;
        public AtomicBoolean started = new AtomicBoolean();

        /**
         * An empty key or group is stored as null, the same as passing null. A delay of zero or
         * less leaves delayMs and deadline at 0, meaning run at once.
         */
        public Task(String key, long delayMs, String group) {
            if (!"".equals(key)) {
                this.key = key;
            }
            if (delayMs > 0) {
                this.delayMs = delayMs;
                // deadline is absolute wall-clock time, kept so that a task held back in its group
                // can later be given only its remaining delay.
                this.deadline = System.currentTimeMillis() + delayMs;
            }
            if (!"".equals(group)) {
                this.group = group;
            }
        }

        public static String getGroup(Task task) {
            return task.group;
        }

        public static long getDelay(Task task) {
            return task.delayMs;
        }

        public static String getKey(Task task) {
            return task.key;
        }

        public static AtomicBoolean getStarted(Task task) {
            return task.started;
        }

        public static boolean isQueued(Task task) {
            return task.queued;
        }

        public static boolean setQueued(Task task, boolean queued) {
            task.queued = queued;
            return queued;
        }

        public static Future<?> setFuture(Task task, Future<?> future) {
            task.future = future;
            return future;
        }


        // Taken under the executor's lock, so a task that starts at once has been kept by enqueue first
        private boolean markStarted() {
            synchronized (TaskExecutor.class) {
                return started.getAndSet(true);
            }
        }

        @Override
        public void run() {
            // getAndSet returns the old flag, so only the first call runs doWork; a task handed to
            // the pool twice does nothing the second time.
            if (markStarted()) {
                return;
            }
            // Exceptions from doWork are printed and swallowed. cleanup runs in every case, so the
            // group's next task is still started.
            try {
                getCurrentTag().set(group);
                doWork();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cleanup();
            }
        }

        private void cleanup() {
            // enqueue records only tasks with a key or group, so an anonymous task has nothing to
            // remove or hand on.
            if (key == null && group == null) {
                return;
            }
            getCurrentTag().set(null);
            synchronized (TaskExecutor.class) {
                getPendingTasks().remove(this);
                // Start the next task waiting in the same group
                if (group != null) {
                    Task pending = pollTask(group);
                    if (pending != null) {
                        if (pending.delayMs != 0) {
                            // Example: a 5,000 ms task created at t and polled at t + 3,000 gets
                            // delayMs 2,000. A task whose deadline has passed gets 0 and runs at
                            // once.
                            pending.delayMs = Math.max(0, pending.deadline - System.currentTimeMillis());
                        }
                        enqueue(pending);
                    }
                }
            }
        }

        public abstract void doWork();

    }

    public synchronized static void enqueue(Task task) {
        Future<?> future = null;
        // A grouped task goes to the pool only when no task of its group is flagged queued.
        // Otherwise it waits in pendingTasks until cleanup of the running task picks it up.
        if (Task.getGroup(task) == null || !hasTask(Task.getGroup(task))) {
            Task.setQueued(task, true);
            future = submit(task, Task.getDelay(task));
        }
        if ((Task.getKey(task) != null || Task.getGroup(task) != null) && !Task.getStarted(task).get()) {
            // Waiting tasks get a null future here, since they were not submitted.
            Task.setFuture(task, future);
            getPendingTasks().add(task);
        }
    }

}
