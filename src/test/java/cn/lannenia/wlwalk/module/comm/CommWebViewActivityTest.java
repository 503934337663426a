/*
 * Each test opens the web screen through its launch helpers or an app link, then reads the shadow
 * WebView for the URL, clients and JS interface the screen installed. Covered are the title bar,
 * the back button, the close-link scheme and sharing through the JS bridge to WeChat and its
 * reply. Also covered are SSL errors, saving long-pressed images to DCIM/Camera with a media-scan
 * broadcast, and the toolkit script. That script is cached in prefs under ADJsString, with its
 * expiry in ms under ADJsTime. Prefs and external storage persist within a test, so later steps
 * build on the state earlier steps left.
 */
package cn.lannenia.wlwalk.module.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.http.SslCertificate;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;

import app.device.CommonUtils;
import app.device.PrefsManager;
import app.web.client.JsBridge;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.MainActivity;

/**
 * The in-app web page on the served H5 pages. Robolectric's WebView runs no HTML or JS,
 * so each test plays the page's part: it fetches what the view was pointed at and calls the
 * callbacks and the JS bridge the way the browser would.
 */
@RunWith(RobolectricTestRunner.class)
public class CommWebViewActivityTest {
    /**
     * Used for the prefs and for the shadows that list broadcasts and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the page the way the app's links do and returns the screen. */
    private CommWebViewActivity open(String url, String title) {
        // A plain Activity is the caller. The launch helpers start the web screen from it, and the
        // intent they built is read back to build the screen, so its extras are the ones the app's
        // links produce.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A null title selects launchFromContext, which passes no title, so the page's own title
        // fills the bar; otherwise launch fixes the title.
        if (title == null) {
            CommWebViewActivity.launchFromContext(from, url);
        } else {
            CommWebViewActivity.launch(from, url, title);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CommWebViewActivity.class, intent).setup().get();
    }

    private static WebView browser(CommWebViewActivity activity) {
        // The screen wraps its WebView; getView returns the platform view the Robolectric shadows
        // act on.
        return (WebView) activity.webView.getView();
    }

    @Test
    public void homeLinkOpensServedPageWithTitleBackAndCloseUrl() throws Exception {
        // The toolkit script was fetched today, so the page loads nothing else.
        PrefsManager.getInstance(app).putValue("ADJsString", "window.toolkit=1;");
        PrefsManager.getInstance(app).putValue("ADJsTime", System.currentTimeMillis() + 3600 * 1000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's link starts the web screen; the intent it started is then used to
        // build that screen.
        TestWLwalkApp.click(main.findViewById(R.id.rl_how_to_make_money));
        CommWebViewActivity activity = Robolectric.buildActivity(CommWebViewActivity.class,
                TestWLwalkApp.startedActivity(CommWebViewActivity.class.getName())).setup().get();

        WebView browser = browser(activity);
        String url = shadowOf(browser).getLastLoadedUrl();
        assertEquals(TestWLwalkApp.server().url() + "/walk_h5//howToMakeMoney.html", url);
        // The test fetches the page itself because the Robolectric WebView loads nothing.
        String html = new String(TestWLwalkApp.fetch(url), "UTF-8");
        assertTrue(html.contains("<title>如何赚钱</title>"));
        // The link's title stays whatever the page calls itself.
        shadowOf(browser).getWebChromeClient().onReceivedTitle(browser, "别的标题");
        // A title passed at launch stays in the bar even when the page reports a different one.
        assertEquals("如何赚钱", activity.tvTitle.getText().toString());

        // Back steps through the page history first.
        shadowOf(browser).setCanGoBack(true);
        TestWLwalkApp.click(activity.findViewById(R.id.cl_back));
        // With canGoBack true, back calls goBack exactly once and the screen stays open.
        assertEquals(1, shadowOf(browser).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The page's close link closes the screen; other links load as usual.
        assertTrue(html.contains("href=\"wlwalk://close_webview\""));
        // Returning false lets the WebView load an ordinary link itself; only the close scheme is
        // intercepted, which returns true and finishes the screen.
        assertFalse(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, url));
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "wlwalk://close_webview"));
        assertTrue(activity.isFinishing());

        // Opened with no title, the page's title fills the bar; back with no history closes.
        activity = open("https://h5.app.example/h5//question.html", null);
        shadowOf(browser(activity)).getWebChromeClient().onReceivedTitle(browser(activity), "常见问题");
        assertEquals("常见问题", activity.tvTitle.getText().toString());
        // This view has no history, so back finishes the screen.
        TestWLwalkApp.click(activity.findViewById(R.id.cl_back));
        assertTrue(activity.isFinishing());
        // No url: nothing to show.
        assertTrue(open("", "空").isFinishing());
    }

    @Test
    public void pageShareGoesToWeChatAndItsAnswerShows() {
        TestWLwalkApp.installWeChat();
        CommWebViewActivity activity = open("https://h5.app.example/h5//inviteFriend.html", "邀请好友");
        // What the page's script reaches as window.wlwalk.
        JsBridge bridge = (JsBridge) shadowOf(browser(activity)).getJavascriptInterface("wlwalk");
        // The image URL asks the test server for a 64x64 image to use as the share thumbnail.
        bridge.doGetShareContent("邀请好友", "一起走路赚钱", TestWLwalkApp.server().url() + "/img/share.png?w=64&h=64", "https://h5/invite");
        SendMessageToWX.Req req = shareSeenByWeChat();
        assertEquals("邀请好友|一起走路赚钱|https://h5/invite", req.message.title + "|" + req.message.description
                + "|" + ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // A non-empty thumbData shows the image was downloaded and encoded into the request.
        assertTrue(req.message.thumbData.length > 0);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // An ERR_OK reply handed back as WeChat's answer leads to the success toast.
        TestWLwalkApp.replyFromWeChat(resp);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // An image that does not load: shared without a thumbnail.
        bridge.doGetShareContent("邀请好友", "一起走路赚钱", "http://127.0.0.1:1/none.png", "https://h5/invite");
        // Nothing listens on port 1 of the loopback address, so the download fails and the share
        // still goes out, with thumbData left null.
        assertNull(shareSeenByWeChat().message.thumbData);
    }

    /** The share request the app started WeChat with, as WeChat reads it. */
    private SendMessageToWX.Req shareSeenByWeChat() {
        // The share is started only after the image download, so the test waits until an activity
        // start is queued.
        TestWLwalkApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Rebuilding Req from the started intent's extras reads what was actually serialized, the
        // way the receiving app does.
        return new SendMessageToWX.Req(TestWLwalkApp.startedActivity("com.tencent.mm").getExtras());
    }

    /**
     * Appends the name of each handler method called, in order; a double call would show up as,
     * for example, cancelcancel.
     */
    static class RecordingHandler extends SslErrorHandler {
        String answer = "";

        @Override
        public void proceed() {
            answer += "proceed";
        }

        @Override
        public void cancel() {
            answer += "cancel";
        }
    }

    /**
     * Raises an untrusted-certificate error and checks the dialog and its message. It also checks
     * the handler has had no answer yet, then presses the given button and returns the handler.
     */
    private RecordingHandler sslError(WebView browser, int button) {
        RecordingHandler handler = new RecordingHandler();
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("CN=h5.example", "CN=unknown", new Date(), new Date()), "https://h5.example/");
        shadowOf(browser).getWebViewClient().onReceivedSslError(browser, handler, error);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前网站的证书来自不可信任的授权中心，已停止访问。",
                ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Still empty here: the screen leaves the decision to the dialog's buttons.
        assertEquals("", handler.answer);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return handler;
    }

    @Test
    public void sslErrorStopsTheLoad() {
        WebView browser = browser(open("https://h5.example/walk_h5//stepLog.html", "步数记录"));
        // Both buttons end in cancel, so the load stops whichever one the user presses.
        assertEquals("cancel", sslError(browser, R.id.tv_ok).answer);
        assertEquals("cancel", sslError(browser, R.id.tv_cancel).answer);
    }

    /**
     * Marks the hit test as an image at the given URL, fires the long-click listener the screen
     * installed, checks the save prompt and confirms it.
     */
    private void longPressImage(CommWebViewActivity activity, String url) {
        WebView browser = browser(activity);
        shadowOf(browser).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        // What the browser does on a long press.
        assertTrue(shadowOf(browser).getOnLongClickListener().onLongClick(browser));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("保存图片到相册？", ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void longPressSavesHttpAndBase64ImagesToAlbum() throws Exception {
        TestWLwalkApp.forgetFileProviderRoots();
        CommWebViewActivity activity = open("https://h5.example/walk_h5//stepLog.html", "步数记录");
        final File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        String png = TestWLwalkApp.server().url() + "/img/save.png?w=16&h=16&c=ff0000";

        longPressImage(activity, png);
        TestWLwalkApp.await(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // One file after the first save.
        assertEquals(1, album.list().length);
        // The newest broadcast is the media-scan request for the file just saved, pointing at its
        // file URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(album, album.list()[0])).toString(), scan.getDataString());

        // The same bytes feed the data-URI case and the chunked server below.
        byte[] bytes = TestWLwalkApp.fetch(png);
        ShadowToast.reset();
        Thread.sleep(5); // file names are the save time in ms
        // A data URI carries the image inline, so this save needs no download.
        longPressImage(activity, "data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP));
        TestWLwalkApp.await(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        TestWLwalkApp.await(() -> album.list().length == 2);

        // an image sent without a length (chunked)
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", ex -> {
            // A length of 0 makes HttpServer use chunked transfer encoding, so the response has no
            // Content-Length.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        chunked.start();
        ShadowToast.reset();
        Thread.sleep(5);
        longPressImage(activity, "http://127.0.0.1:" + chunked.getAddress().getPort() + "/save.png");
        TestWLwalkApp.await(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        TestWLwalkApp.await(() -> album.list().length == 3);
        chunked.stop(0);

        ShadowToast.reset();
        longPressImage(activity, "http://127.0.0.1:1/none.png");
        TestWLwalkApp.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed download adds no file; the count stays at the three saved above.
        assertEquals(3, album.list().length);
        // a folder that is not there, or a camera folder that takes no files: nothing saved, and the user is told so
        assertNull(CommonUtils.saveBitmap(new File(album, "gone").getPath(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        // In this temporary root DCIM/Camera is a plain file rather than a folder, so writing an
        // image into it fails.
        File full = Files.createTempDirectory("full-sdcard").toFile();
        assertTrue(new File(full, "DCIM").mkdirs() && new File(full, "DCIM/Camera").createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(full.toPath());
        ShadowToast.reset();
        longPressImage(activity, png);
        TestWLwalkApp.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        TestWLwalkApp.forgetFileProviderRoots();
    }

    @Test
    public void adScriptIsCachedForADayAndRunOnEachPage() throws Exception {
        final PrefsManager prefs = PrefsManager.getInstance(app);
        // The script as the server serves it, compared below with what the screen caches and runs.
        String served = new String(TestWLwalkApp.fetch(TestWLwalkApp.server().url() + "/apis/toolkit.js"), "UTF-8");
        // Taken before opening the screen, this is the lower bound for the expiry the fetch
        // writes.
        long before = System.currentTimeMillis();

        CommWebViewActivity first = open("https://h5.example/walk_h5//stepLog.html", "步数记录");
        TestWLwalkApp.await(() -> !"".equals(prefs.getValue("ADJsString", "")));
        assertEquals(served, prefs.getValue("ADJsString", ""));
        long time = (Long) prefs.getValue("ADJsTime", 0L);
        // Expiry is one day (86,400,000 ms) after the fetch, so it lies between before plus a day
        // and now plus a day.
        assertTrue(time >= before + 24 * 3600 * 1000L && time <= System.currentTimeMillis() + 24 * 3600 * 1000L);
        // Once fetched, the script runs in the view as a javascript: URL.
        assertEquals("javascript:" + served, shadowOf(browser(first)).getLastLoadedUrl());
        // The next page in the same view runs it too.
        first.webView.loadUrl("https://h5.example/walk_h5//question.html");
        // onPageFinished is called by hand, as the browser would call it, and the script is loaded
        // into the view again.
        shadowOf(browser(first)).getWebViewClient().onPageFinished(browser(first), shadowOf(browser(first)).getLastLoadedUrl());
        assertEquals("javascript:" + served, shadowOf(browser(first)).getLastLoadedUrl());

        // Within the day the cached script runs when each page finishes; nothing is fetched.
        prefs.putValue("ADJsString", "window.cached=1;");
        CommWebViewActivity second = open("https://h5.example/walk_h5//stepLog.html", "步数记录");
        shadowOf(browser(second)).getWebViewClient().onPageFinished(browser(second), shadowOf(browser(second)).getLastLoadedUrl());
        assertEquals("javascript:window.cached=1;", shadowOf(browser(second)).getLastLoadedUrl());
        // Idling lets any fetch that had been started complete; an unchanged ADJsTime shows none
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(time, prefs.getValue("ADJsTime", 0L));

        // Once the day is over, it is fetched again.
        prefs.putValue("ADJsTime", System.currentTimeMillis() - 1);
        open("https://h5.example/walk_h5//stepLog.html", "步数记录");
        TestWLwalkApp.await(() -> served.equals(prefs.getValue("ADJsString", "")));
        // The fresh fetch writes an expiry in the future again.
        assertTrue((Long) prefs.getValue("ADJsTime", 0L) > System.currentTimeMillis());
    }
}
