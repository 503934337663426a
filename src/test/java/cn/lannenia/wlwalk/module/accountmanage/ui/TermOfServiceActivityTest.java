/*
 * Opens the terms screen from the intent the about-us row starts and checks its title. It then
 * clicks each of the three rows and confirms that none of them starts an activity or finishes the
 * screen, and that the back control does finish it.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;

/** Terms list, opened from about us: its rows do nothing, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class TermOfServiceActivityTest {

    @Test
    public void rowsStayAndBackCloses() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TestWLwalkApp.click(a.findViewById(R.id.rl_term_of_service));
        TermOfServiceActivity t = Robolectric.buildActivity(TermOfServiceActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("服务条款", t.tvTitle.getText().toString());
        for (int id : new int[]{R.id.rl_partner, R.id.rl_user_protorl, R.id.rl_yinsi}) {
            TestWLwalkApp.click(t.findViewById(id));
            // getNextStartedActivity removes what it returns, so a null here means that this
            // click, not an earlier one, started nothing.
            assertNull(shadowOf(t).getNextStartedActivity());
            assertFalse(t.isFinishing());
        }
        TestWLwalkApp.click(t.findViewById(R.id.cl_back));
        assertTrue(t.isFinishing());
    }
}
