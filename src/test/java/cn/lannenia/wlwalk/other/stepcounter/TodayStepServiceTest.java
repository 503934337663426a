/*
 * Binds the app's step service through its AIDL stub and feeds counter readings with walk(),
 * checking that today's count is the reading minus the day's base. A new service instance keeps
 * the base, a reading below the previous one is added on as after a reboot, and a day's move on
 * the clock starts a new base from the next reading.
 */
package cn.lannenia.wlwalk.other.stepcounter;

import static cn.lannenia.wlwalk.TestWLwalkApp.walk;
import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import app.step.aidl.StepServiceAidl;
import cn.lannenia.wlwalk.TestWLwalkApp;

/**
 * The step service on the device's step counter: today's steps per day, across restarts and
 * reboots. The service's classes are instrumented so that their clock is the device clock the
 * test moves.
 */
@RunWith(RobolectricTestRunner.class)
// the same set in both step tests, so that they share one sandbox
@Config(instrumentedPackages = {"cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment",
        "cn.lannenia.wlwalk.other.stepcounter."})
public class TodayStepServiceTest {

    @Test
    public void countsTodayFromTheDayBaseAndStartsAgainOnANewDay() throws Exception {
        // The app's already running service instance is bound directly; the first reading has not
        // yet arrived, so the count is 0.
        StepServiceAidl steps = StepServiceAidl.Stub.asInterface(TestWLwalkApp.stepService.onBind(null));
        assertEquals(0, steps.getStepCount());
        walk(10000);
        // The first reading, 10000, becomes the base: 10420 - 10000 = 420.
        walk(10420);
        assertEquals(420, steps.getStepCount());

        // The service is started again (e.g. the app came back): the day's base is kept.
        TestWLwalkApp.stepService.onDestroy();
        // A second instance binds afresh, yet it reports the same 420, so the base outlives the
        // first instance.
        steps = StepServiceAidl.Stub.asInterface(Robolectric.buildService(TodayStepService.class).create().get().onBind(null));
        assertEquals(420, steps.getStepCount());
        walk(10500);
        assertEquals(500, steps.getStepCount());

        // The device rebooted: the counter starts from 0 again, today's steps go on.
        walk(30);
        // 30 is below the last reading, 10500, so it is added on: 500 + 30 = 530.
        assertEquals(530, steps.getStepCount());
        walk(50);
        walk(20);
        // 50 adds 20 more, giving 550; 20 is below 50, so it is added whole, giving 570.
        assertEquals(570, steps.getStepCount());

        // The next day counts from its first reading.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // After the clock moves a day the count is 0; 100 is the new base, and 160 - 100 = 60.
        assertEquals(0, steps.getStepCount());
        walk(100);
        walk(160);
        assertEquals(60, steps.getStepCount());
    }
}
