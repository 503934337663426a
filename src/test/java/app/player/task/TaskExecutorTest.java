/*
 * Drives TaskExecutor with tasks that block on latches, and records their start and end in a
 * shared log. Tasks of the same group must run strictly one after another while other groups
 * proceed. A task's delay is measured from when it is enqueued, even behind a busy group.
 * TaskHandler's keyed posts keep a per-key entry whose refCount counts pending runnables, and the
 * entry is removed when the last one runs on the main looper.
 */
package app.player.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.lannenia.wlwalk.TestWLwalkApp;

/** Tasks of one group run in turn, other groups meanwhile; delayed tasks wait; keyed main-thread posts. */
@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {
    /**
     * Synchronized because tasks append from executor threads while the test thread reads.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each task logs its start, waits up to 10 s on its latch, then logs "done", so a held latch
     * keeps the task, and its group, busy.
     */
    private TaskExecutor.Task task(String name, long delay, String group, CountDownLatch hold) {
        return new TaskExecutor.Task(name, delay, group) {
            @Override
            public void doWork() {
                log.add(name);
                try {
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                log.add(name + " done");
            }
        };
    }

    @Test
    public void groupsRunInTurnDelaysWaitAndKeyedPostsGiveTheirKeyBack() {
        CountDownLatch hold = new CountDownLatch(1);
        CountDownLatch free = new CountDownLatch(0);
        TaskExecutor.enqueue(task("a1", 0, "g", hold));
        TaskExecutor.enqueue(task("a2", 0, "g", free));
        // b is in another group, so it can finish while a1 still holds group "g".
        TaskExecutor.enqueue(task("b", 0, "other", free));
        TestWLwalkApp.await(() -> log.contains("b done"));
        // a2 hasn't started even after b finished, which shows group "g" waits for a1.
        assertFalse(log.contains("a2"));
        hold.countDown();
        TestWLwalkApp.await(() -> log.contains("a2 done"));
        assertTrue(log.indexOf("a1 done") < log.indexOf("a2"));

        long start = System.currentTimeMillis();
        // A task with an empty group name still waits out its 300 ms delay.
        TaskExecutor.enqueue(task("late", 300, "", free));
        TestWLwalkApp.await(() -> log.contains("late done"));
        assertTrue(System.currentTimeMillis() - start >= 300);
        // a delayed task behind another of its group still waits out its own delay
        CountDownLatch first = new CountDownLatch(1);
        // The clock starts before d1 is queued, so d2 finishing at least 300 ms later shows the
        // delay counts from enqueue, not from d1's end.
        start = System.currentTimeMillis();
        TaskExecutor.enqueue(task("d1", 0, "d", first));
        TaskExecutor.enqueue(task("d2", 300, "d", free));
        first.countDown();
        TestWLwalkApp.await(() -> log.contains("d2 done"));
        assertTrue(System.currentTimeMillis() - start >= 300);

        // Both posts share the entry for "k", so its refCount is 2 while both are pending.
        TaskHandler.postDelayedTask("k", () -> log.add("k1"), 100);
        TaskHandler.postDelayedTask("k", () -> log.add("k2"), 200);
        assertEquals(2, TaskHandler.entries.get("k").refCount);
        // Advancing the main looper's clock by 100 ms runs k1 and drops the count to 1; another
        // 100 ms runs k2 and removes the key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, TaskHandler.entries.get("k").refCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("k1", "k2"), log.subList(log.size() - 2, log.size()));
        assertFalse(TaskHandler.entries.containsKey("k"));
    }
}
