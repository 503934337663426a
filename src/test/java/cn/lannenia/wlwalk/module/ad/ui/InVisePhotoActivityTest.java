/*
 * Tests the full-screen image ad screen, which is started with a NewAdInfo.WapperBean extra naming
 * the ad and the task it pays for. The first test follows a served ad through its impression and
 * click beacons and the 3 s lock, then returns RESULT_OK with the shown AdItemBean and its task
 * key. The second test uses an ad id the network has nothing for: the screen still returns
 * RESULT_OK, but with no item. It also feeds two alternate ads straight into the open screen.
 * Last, an intent with no extra makes the screen finish at once with a toast.
 */
package cn.lannenia.wlwalk.module.ad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.component.dialog.CommAdDialogTest;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;

/** The full-screen image ad: 3 s before it can be closed, back blocked, the shown item as result. */
@RunWith(RobolectricTestRunner.class)
public class InVisePhotoActivityTest {

    /** A task's ad as ad/get hands it on (AdLoader has written the task key in). */
    private static Intent adOf(String adId) {
        // Gson accepts the unquoted keys and single quotes because fromJson on a String parses
        // leniently; only ad_id varies between the tests.
        NewAdInfo.WapperBean w = new Gson().fromJson("{priority_info:{master_enum:'WELIADS',ad_id:'" + adId
                + "',form:'INSPIRE_GRAPHIC',space:'WATCH_VIDEO_TASK',position:1,task_key:'view_video'}}", NewAdInfo.WapperBean.class);
        // The screen reads the wrapper under the key NewAdInfo; an intent without it is the
        // no-data case at the end of the second test.
        return new Intent().putExtra("NewAdInfo", w);
    }

    private static InVisePhotoActivity open(Intent intent) {
        return Robolectric.buildActivity(InVisePhotoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAdAndReturnsItAfterTheCountdown() {
        InVisePhotoActivity a = open(adOf("km_invise_1"));
        // The ad item is filled in after setup, so the title checks wait until it is there.
        TestWLwalkApp.await(() -> a.adItem != null);
        assertFalse(a.tvTitle.getText().toString().isEmpty());
        // For this ad the title and the content show the same text.
        assertEquals(a.tvTitle.getText().toString(), a.tvAdContent.getText().toString());
        // Exactly one impression beacon for this ad id, so showing the ad reports it once.
        TestWLwalkApp.await(() -> TestWLwalkApp.server().beacons("imp", "km_invise_1") == 1);

        // a tap on the ad goes to the network's click tracking
        TestWLwalkApp.click(a.cl_parent);
        TestWLwalkApp.await(() -> TestWLwalkApp.server().beacons("click", "km_invise_1") == 1);

        // no way out for 3 s: the back key is swallowed, the close button not there yet
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.close_img.getVisibility());
        assertEquals(View.VISIBLE, a.tvTimeCount.getVisibility());
        // 3100 ms is just past the 3 s countdown, so by now the close button has replaced the
        // countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.VISIBLE, a.close_img.getVisibility());
        assertEquals(View.GONE, a.tvTimeCount.getVisibility());

        TestWLwalkApp.click(a.findViewById(R.id.close_img));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries the shown item; its task key comes from the wrapper's priority info,
        // and its ad id from the served ad.
        AdItemBean shown = (AdItemBean) shadowOf(a).getResultIntent().getSerializableExtra("AdItemBean");
        assertEquals("view_video", shown.getTask_key());
        assertEquals("km_invise_1", shown.getAd_id());
    }

    @Test
    public void noAdMeansNoItemAndNoDataMeansNoScreen() {
        // the network has no ad (no ad id): closing returns no item, so the caller claims nothing
        InVisePhotoActivity a = open(adOf(""));
        // Four seconds passes the countdown, so the close button can be used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestWLwalkApp.click(a.findViewById(R.id.close_img));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent().getSerializableExtra("AdItemBean"));

        // an ad with its images in the list alone shows; one with an empty list shows no image
        AdItemBean item = new Gson().fromJson("{master_enum:'WELIADS',ad_id:'km1'}", AdItemBean.class);
        // Calling onKuaiMaAdAlternate directly on the open screen replaces the shown text. The two
        // ads have different titles, so each assertion tells which ad was taken.
        a.onKuaiMaAdAlternate(CommAdDialogTest.kuaiMaAds()[0], item);
        assertEquals("列表图", a.tvTitle.getText().toString());
        a.onKuaiMaAdAlternate(CommAdDialogTest.kuaiMaAds()[1], item);
        assertEquals("单图", a.tvAdContent.getText().toString());

        // No NewAdInfo extra: the screen finishes during setup and shows a toast.
        InVisePhotoActivity none = open(new Intent());
        assertTrue(none.isFinishing());
        assertEquals("无效数据", ShadowToast.getTextOfLatestToast());
    }
}
