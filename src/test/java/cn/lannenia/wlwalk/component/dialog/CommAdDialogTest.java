/*
 * Drives CommAdDialog directly on a bare host activity and reads its views to check what it shows.
 * The first test fills the dialog the way the race screens do, then follows one dialog through
 * several show and close rounds to check that the ad it holds is cleared between them. The second
 * gives KuaiMa ad data to both CommAdDialog and CommRewardADDialog and checks which cards show.
 * kuaiMaAds builds its image URLs on the test backend.
 */
package cn.lannenia.wlwalk.component.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.callback.AdItemListener;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;

/** The next-task dialog as the race screens fill it: list content, tips, and a video to watch. */
@RunWith(RobolectricTestRunner.class)
public class CommAdDialogTest {

    @Test
    public void listTipsAndWatchButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's lenient parsing accepts the unquoted keys and single-quoted strings in this JSON.
        InSpireBean answer = new Gson().fromJson("{status:1000,data:{title_text:'报名成功',inspire_btn:'看视频领奖励',"
                + "content_list:[{time:'明天 00:00',text:'比赛开始'},{time:'明天 24:00',text:'比赛结束'}]}}", InSpireBean.class);
        // Records everything the dialog's listener is handed, in order, so the taps can be checked
        // by identity.
        List<Object> asked = new ArrayList<>();
        // Content is null, so the plain content text stays hidden and the list is shown in its
        // place.
        CommAdDialog d = new CommAdDialog(host).withDialogTitle(answer.data.getTitle_text()).withContent(null)
                .withContentList(answer.data.getContent_list()).withButtonText(answer.data.getInspire_btn())
                .withTips("达标后可瓜分奖池");
        d.setClickListener(new AdItemListener() {
            public void showAdItem(AdItemBean item) { asked.add(item); }
            public void showWrapperAd(NewAdInfo.WapperBean w) { asked.add(w); }
        });
        d.show();
        // The idle lets the RecyclerView lay out its rows before findViewByPosition is called.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("报名成功", d.mTitleTxt.getText().toString());
        assertEquals(View.GONE, d.mContentTxt.getVisibility());
        assertEquals("达标后可瓜分奖池", d.mTipsTxt.getText().toString());
        // no countdown: it can be closed at once
        assertEquals(View.VISIBLE, d.mCloseImg.getVisibility());
        assertEquals(2, d.mContentRv.getAdapter().getItemCount());
        // Position 1 is the second entry of content_list, the one with the end time.
        View row = d.mContentRv.getLayoutManager().findViewByPosition(1);
        assertEquals("明天 24:00", ((TextView) row.findViewById(R.id.timeTxt)).getText().toString());
        assertEquals("比赛结束", ((TextView) row.findViewById(R.id.contentTxt)).getText().toString());

        // a reward video arrives: the button offers it, a tap hands it on and closes
        assertEquals(View.GONE, d.mWatchVideoLayout.getVisibility());
        AdItemBean video = new Gson().fromJson("{master_enum:'TOUTIAO',ad_id:'v1'}", AdItemBean.class);
        // Arrives after show, as a video that finished loading would.
        d.showAdItem(video);
        assertEquals(View.VISIBLE, d.mWatchVideoLayout.getVisibility());
        assertEquals("看视频领奖励", d.tv_btn_word.getText().toString());
        TestWLwalkApp.click(d.mWatchVideoLayout);
        // assertSame: the exact AdItemBean given to the dialog is handed on.
        assertSame(video, asked.get(0));
        assertFalse(d.isShowing());
        // shown again, the dialog has forgotten the video
        assertNull(d.currentAdItem);
        d.show();
        assertEquals(View.GONE, d.mWatchVideoLayout.getVisibility());
        assertTrue(d.isShowing());

        // a wrapper ad in one show, a video in the next: the tap hands on the video
        d.showWrapperAd(new NewAdInfo.WapperBean());
        TestWLwalkApp.click(d.mCloseImg);
        d.show();
        d.showAdItem(video);
        TestWLwalkApp.click(d.mWatchVideoLayout);
        assertSame(video, asked.get(asked.size() - 1));
    }

    /** A KuaiMa ad with its images in the list alone (no single image), and one with an empty list. */
    public static ETKuaiMaAdData[] kuaiMaAds() {
        // Built on each call from the running backend's URL, so the images are served by the test
        // backend.
        String img = TestWLwalkApp.server().url() + "/img/ad_1_0.png?w=64&h=36&c=ff0000";
        return new ETKuaiMaAdData[]{new Gson().fromJson("{title:'列表图',imgurls:['" + img + "']}", ETKuaiMaAdData.class),
                new Gson().fromJson("{title:'单图',imgurl:'" + img + "',imgurls:[]}", ETKuaiMaAdData.class)};
    }

    @Test
    public void kuaiMaCardsShowByTheirImageList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdItemBean item = new Gson().fromJson("{master_enum:'WELIADS',ad_id:'km1'}", AdItemBean.class);
        CommAdDialog[] ad = {new CommAdDialog(host), new CommAdDialog(host)};
        CommRewardADDialog[] reward = {new CommRewardADDialog(host), new CommRewardADDialog(host)};
        // Index 0 has images only in imgurls and must show its card. Index 1 has an imgurl but an
        // empty imgurls and must not. Both dialog classes decide by the list alone.
        for (int i = 0; i < 2; i++) {
            ad[i].showKuaiMaAd(kuaiMaAds()[i], item);
            reward[i].bindKuaiMaAd(kuaiMaAds()[i], item);
        }
        assertEquals(View.VISIBLE, ad[0].cl_watch_parent.getVisibility());
        assertEquals("列表图", ad[0].tv_title.getText().toString());
        assertEquals(View.VISIBLE, reward[0].cl_watch_parent.getVisibility());
        assertEquals(View.GONE, ad[1].cl_watch_parent.getVisibility());
        assertEquals(View.GONE, reward[1].cl_watch_parent.getVisibility());
    }
}
