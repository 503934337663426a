/*
 * Checks that the WeChat entry activity closes after any reply to a share, and shows a toast only
 * when the share succeeded.
 */
package cn.lannenia.wlwalk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.wlwalk.TestWLwalkApp;

/**
 * WeChat's answer to a share.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aShareAnswerIsShownAndTheEntryCloses() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(TestWLwalkApp.replyFromWeChat(resp).get().isFinishing());
        // Checked before any success reply, since the latest toast would otherwise come from that
        // reply.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same response is reused with only its code changed.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(TestWLwalkApp.replyFromWeChat(resp).get().isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
