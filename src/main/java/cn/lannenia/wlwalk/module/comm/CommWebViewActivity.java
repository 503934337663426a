/*
 * Hosts one web page in an EtX5WebView that is built in code and placed in fl_container. The page
 * URL, title text, optional text menu and toolbar visibility come from the Intent extras "webUrl",
 * "webTitle", "menuTitle" and "fullScreen", which the static launch helpers write. onCreate binds
 * the views with ButterKnife and then calls initWebView, which reads the extras and finishes at
 * once when no URL was given; otherwise it sets up the web and chrome clients and loads the page.
 * Page events arrive through the JsBridge listener methods, and onShare hands a loaded thumbnail
 * to the presenter for a WeChat share. Back walks the page history before closing.
 */
package cn.lannenia.wlwalk.module.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.device.ImageLoader;
import app.device.StringUtils;
import app.mainpage.contract.MainPageContextProvider;
import app.web.CommWebChromeClient;
import app.web.client.JsBridge;
import app.walk.common.module.web.CommWebViewClient;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.component.base.webview.EtX5WebView;
import cn.lannenia.wlwalk.module.comm.present.CommWebViewPresent;

/**
 * Screen that shows one web page in an EtX5WebView, with an optional title bar and a text menu,
 * configured entirely from the launch Intent extras. The page's JS bridge calls come to this
 * screen.
 */
public class CommWebViewActivity extends BaseMvpActivity<CommWebViewPresent, MainPageContextProvider> implements MainPageContextProvider, JsBridge.JsBridgeListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_menu)
    public TextView tvMenu;
    @BindView(R.id.cl_menu)
    public ConstraintLayout rlMenu;
    @BindView(R.id.layout_toolbar_title)
    public ConstraintLayout cl_parent;
    @BindView(R.id.fl_container)
    public FrameLayout fl_container;
    /**
     * Created in initWebView rather than bound from the layout, so it is null until then, and the
     * view binding's unbind never clears it.
     */
    public EtX5WebView webView;

    /**
     * These initial values are replaced in initWebView by getStringExtra, which returns null for
     * any extra the launching helper did not put; for example launchFromContext puts no title, so
     * webTitle becomes null.
     */
    public String webTitle = "";
    public String webUrl = "";
    public String menuTitle = "";
    /**
     * When true, initWebView hides the whole toolbar container (cl_parent), including title and
     * menu.
     */
    public boolean fullScreen = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_comm);
        // Binding must come before initWebView, which touches fl_container, cl_parent, tvMenu,
        // rlMenu and tvTitle; reversing the order would hit null fields.
        ButterKnife.bind(this);
        initWebView();
    }


    @Override
    public Class<CommWebViewPresent> getPresenterClass() {
        return CommWebViewPresent.class;
    }

    @Override
    public Class<MainPageContextProvider> getViewClass() {
        return MainPageContextProvider.class;
    }


    private void initWebView() {
        webTitle = getIntent().getStringExtra("webTitle");
        menuTitle = getIntent().getStringExtra("menuTitle");
        fullScreen = getIntent().getBooleanExtra("fullScreen", false);
        // The web view is built and added to the container before the URL check, so even a launch
        // without a URL creates it before finishing.
        webView = new EtX5WebView(this);
        // The listener is set before any page loads, so bridge calls from the first page already
        // reach onShare and onScroll.
        webView.bridgeListener = this;
        fl_container.addView(webView);
        if (fullScreen) {
            cl_parent.setVisibility(View.GONE);
        }
        // The menu text is set and its container made clickable only when menuTitle passes this
        // check; otherwise cl_menu keeps whatever state the layout gives it.
        if (!StringUtils.isEmpty(menuTitle)) {
            tvMenu.setText(menuTitle);
            rlMenu.setEnabled(true);
            rlMenu.setClickable(true);
        }
        tvTitle.setText(webTitle);
        webUrl = getIntent().getStringExtra("webUrl");
        // finish() does not stop this method, so the return is needed to skip settings, clients
        // and loadUrl for a missing or empty URL.
        if (TextUtils.isEmpty(webUrl)) {
            finish();
            return;
        }
        // Settings and activity attachment are applied before the clients are set and the URL is
        // loaded, so the first load already runs with them.
        webView.initWebSettings();
        webView.attachActivity(this, true);

        webView.setWebViewClient(new CommWebViewClient(this));
        webView.setWebChromeClient(new CommWebChromeClient(this));
        webView.loadUrl(webUrl);
    }

    /**
     * Only URLs beginning with the close scheme string close the screen and return true; any other
     * URL returns false and leaves the screen open.
     */
    private boolean handleCloseUrl(String uri) {
        if (uri.startsWith("wlwalk://close_webview")) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * 带文字菜单的webview
     */
    public static void launchWithMenu(Activity activity, String web_url, String webTitle, String menuTitle) {
        // fullScreen is not put, and initWebView reads it with a false default, so this launch
        // keeps the toolbar visible.
        Intent intent = new Intent(activity, CommWebViewActivity.class);
        intent.putExtra("webUrl", web_url);
        intent.putExtra("menuTitle", menuTitle);
        intent.putExtra("webTitle", webTitle);
        activity.startActivity(intent);
    }

    /**
     * 设置标题的webview
     */
    public static void launch(Activity activity, String web_url, String webTitle) {
        // No menuTitle is put, so the menu text is left unset and cl_menu keeps its layout state.
        Intent intent = new Intent(activity, CommWebViewActivity.class);
        intent.putExtra("webUrl", web_url);
        intent.putExtra("webTitle", webTitle);
        activity.startActivity(intent);
    }


    /**
     * 全屏显示的webview
     */
    public static void launchFullScreen(Activity activity, String web_url, boolean fullScreen) {
        // No title is put, so with fullScreen false the toolbar shows with an empty title.
        Intent intent = new Intent(activity, CommWebViewActivity.class);
        intent.putExtra("webUrl", web_url);
        intent.putExtra("fullScreen", fullScreen);
        activity.startActivity(intent);
    }

    /**
     * 通过context 启动
     */
    public static void launchFromContext(Context context, String web_url) {
        // Only the URL is passed; the toolbar shows with no title and no menu text.
        Intent intent = new Intent(context, CommWebViewActivity.class);
        intent.putExtra("webUrl", web_url);
        context.startActivity(intent);
    }

    @OnClick({R.id.cl_back, R.id.cl_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_back:
                // Guards against a click arriving when no web view exists.
                if (webView == null) {
                    return;
                }
                // Back walks the page history first: after following two links inside the page,
                // two presses return to the first page and a third closes the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 分享回调：页面的 doGetShareContent 分享到微信，图片能加载时作为缩略图，否则不带缩略图。
     * 页面在 JS 线程调用，图片在主线程开始加载。
     */
    @Override
    public void onShare(final String title, final String desc, final String img, final String webPage) {
        // The 150 by 150 target with centerCrop yields a square bitmap of that size, which becomes
        // the share thumbnail; both success and failure end in exactly one doWXShare call.
        runOnUiThread(() -> ImageLoader.getRequestManager(getApplicationContext()).asBitmap().load(img).centerCrop()
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        presenter.doWXShare(title, desc, resource, webPage);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        presenter.doWXShare(title, desc, null, webPage);
                    }
                }));
    }

    /**
     * 滚动回调：这个页面没有随滚动变化的视图。
     */
    @Override
    public void onScroll(int scrollY) {
    }

    /**
     * Static accessors let code that holds the activity read or change its title field and run the
     * close-URL check.
     */
    public static String getWebTitle(CommWebViewActivity activity) {
        return activity.webTitle;
    }

    /**
     * Delegates to handleCloseUrl, so a matching URL finishes this activity as a side effect.
     */
    public static boolean checkCloseUrl(CommWebViewActivity activity, String url) {
        return activity.handleCloseUrl(url);
    }

    /**
     * Updates only the field, not tvTitle, and returns the same title it was given.
     */
    public static String setWebTitle(CommWebViewActivity activity, String title) {
        activity.webTitle = title;
        return title;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
