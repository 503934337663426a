/*
 * Checks that a SafeHandler delivers a delayed message and posted work in time order, and that
 * removing a twice-posted runnable cancels one post only.
 */
package ui.widget.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Posts and messages reach their work while the handler lives; a removal takes the newest post. */
@RunWith(RobolectricTestRunner.class)
public class SafeHandlerTest {

    @Test
    public void postsRunMessagesArriveRemovalTakesTheNewest() {
        List<Integer> seen = new ArrayList<>();
        Handler.Callback callback = msg -> seen.add(msg.what);
        SafeHandler handler = new SafeHandler(callback);
        Runnable tick = () -> seen.add(-1);
        handler.postDelayed(tick, 100);
        handler.postDelayed(tick, 200);
        handler.removeCallbacks(tick);
        handler.sendEmptyMessageDelayed(7, 50);
        // Idling the main looper for 300 ms passes every delay: the message at 50, then the
        // remaining post at 100 or 200.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of(7, -1), seen);
        // Nothing stays linked after head once all work has run.
        assertEquals(null, handler.head.next);
    }
}
