/*
 * Settings screen that binds its views on creation, reports a page view, asks an AdLoader for one
 * ad for a bottom slot and shows whether notifications are enabled. The loader calls back through
 * AdLoadedListener, and only the alternate KuaiMa callback and the TT callback act. Each of them
 * fills the same ad panel, reports a view and wires clicks with a JSON object whose ad_source
 * tells the two apart. Taps on the panel first reach a touch listener that writes coordinates into
 * the shared downX/downY/upX/upY fields, which the KuaiMa click handler then reads. Row clicks
 * open the system app settings, a cache dialog, the about page, or log out.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseActivity;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.dialog.ClearCacheDialog;
import app.model.LoginStateEvent;
import app.core.common.component.statistics.AdReporter;
import app.accountmanage.listener.AdClickListener;
import app.accountmanage.listener.SettingCacheCallback;
import app.accountmanage.listener.SettingTouchListener;
import app.ad.callback3.AdLoadedListener;
import app.device.ImageLoader;
import app.device.PrefsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:系统设置页面
 */
public class SettingActivity extends BaseActivity implements AdLoadedListener {

    //标题
    @BindView(R.id.tv_title)
    public DinTextView tvTitle;
    //广告标题
    @BindView(R.id.tv_ad_title)
    public DinTextView tvAdTitle;
    //广告图片
    @BindView(R.id.img_ad)
    public ImageView imgAd;
    //广告推广方
    @BindView(R.id.img_ad_type)
    public ImageView img_ad_type;
    //通知权限启用状态
    @BindView(R.id.tv_status)
    public TextView tv_status;
    //广告布局
    @BindView(R.id.cl_ad_parent)
    public ConstraintLayout cl_ad_parent;

    //广告点击位置
    public float downX, downY, upX, upY;
    //广告
    public AdLoader cpuAdLoader;

    /**
     * Built with this activity so it can fill the coordinate fields through the static setters
     * below.
     */
    public View.OnTouchListener touchListener = new SettingTouchListener(this);

    //供触摸监听记录广告点击位置
    public static float setDownX(SettingActivity activity, float downX) {
        activity.downX = downX;
        return downX;
    }

    public static float setDownY(SettingActivity activity, float downY) {
        activity.downY = downY;
        return downY;
    }

    public static float setUpX(SettingActivity activity, float upX) {
        activity.upX = upX;
        return upX;
    }

    public static float setUpY(SettingActivity activity, float upY) {
        activity.upY = upY;
        return upY;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        trackWidth();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the bound views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {

        AdReporter.reportPageView(this, -2, 8002);

        tvTitle.setText(R.string.txt_setting);
        cpuAdLoader = new AdLoader(this);
        // The listener is set before getAdInfo so that callbacks from this request reach this
        // activity.
        cpuAdLoader.setiAdLoadedListener(this);
        cpuAdLoader.getAdInfo("DETAIL_PAGE_BOTTOM", 1);

        // Read once at creation, so the label is not refreshed if the user changes the permission
        // and comes back.
        boolean areNotificationsOpen = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (areNotificationsOpen) {
            tv_status.setText("已开启");
        } else {
            tv_status.setText("已关闭");
        }
    }


    @OnClick({R.id.cl_back, R.id.ll_setting, R.id.rl_clear_memory, R.id.rl_about_us, R.id.rl_log_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_back:
                finish();
                break;
            case R.id.ll_setting:
                // Opens the system details page for this app, addressed by a package-scheme Uri
                // built from the app's own package name.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getApplication().getPackageName(), null));
                startActivity(intent);
                break;
            case R.id.rl_clear_memory:
                ClearCacheDialog cacheDialog = new ClearCacheDialog(this);
                cacheDialog.setListener(new SettingCacheCallback(this));
                cacheDialog.show();
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_log_out:
                //清除登录信息
                PrefsManager.getInstance(this).setOpenId("");
                PrefsManager.getInstance(this).setAcctk("");
                startActivity(new Intent(this, LoginActivity.class));
                EventBus.getDefault().post(new LoginStateEvent());
                finish();
                break;
        }
    }

    /**
     * Callbacks left empty here do nothing for this screen.
     */
    @Override
    public void onWrapperLoaded(NewAdInfo.WapperBean wapperBean) {

    }

    @Override
    public void onKuaiMaAdAlternate(ETKuaiMaAdData kuaiMaAdData, AdItemBean adItemBean) {
        showKuaiMaAd(kuaiMaAdData);
    }

    @Override
    public void onAdLoaded(AdItemBean adItemBean) {

    }

    @Override
    public void onKuaiMaAdLoaded(ETKuaiMaAdData kuaiMaAdData, AdItemBean adItemBean) {

    }

    @Override
    public void onInspireLoaded(InSpireBean inSpireBean) {
    }

    @Override
    public void onTtAdLoaded(TTAdBean ttAdBean, AdItemBean adItemBean) {
        showTouTiaoAd(ttAdBean);
    }

    // ---------快码广告解析--------
    private void showKuaiMaAd(ETKuaiMaAdData kuaiMaAdData) {

        if (kuaiMaAdData != null) {

            // Created before the image check, so the view report and the later click report both
            // carry ad_source "1".
            JSONObject adJson = new JSONObject();
            try {
                adJson.put("ad_source", "1");
                AdReporter.reportView(this, -201, 8002, "", adJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With no image list or an empty one, the panel stays as it was, but the touch and
            // click listeners below are still attached.
            if (kuaiMaAdData.imgurls == null) {
            } else if (kuaiMaAdData.imgurls.size() < 1) {
            } else {

                cl_ad_parent.setVisibility(View.VISIBLE);
                img_ad_type.setImageResource(R.drawable.icon_liyue);
                // Exposure is signalled only when there is at least one image to show.
                kuaiMaAdData.onExposured();

                tvAdTitle.setText("" + kuaiMaAdData.title);

                ImageLoader.withActivity(this).asDrawable().load(kuaiMaAdData.imgurls.get(0)).centerCrop().error(R.drawable.img_guanggao_noemal)
                        .placeholder(R.drawable.img_guanggao_noemal).into(imgAd);

            }

            // The touch listener sees the gesture before the click fires on finger lift, so the
            // click handler reads the coordinates of the same tap.
            cl_ad_parent.setOnTouchListener(touchListener);
            cl_ad_parent.setOnClickListener(v -> {
                if (kuaiMaAdData != null) {

                    AdReporter.reportClick(this, -201, 8002, "", adJson.toString(), "");

                    // Passes the current time and the recorded down and up positions along with
                    // the click.
                    kuaiMaAdData.setClickTrackParas(System.currentTimeMillis(), downX, downY, upX, upY);
                    kuaiMaAdData.onClicked(false);
                }
            });

        }

    }

    private void showTouTiaoAd(TTAdBean ttAdBean) {

        if (ttAdBean != null) {

            // Without an image array, nothing is reported or shown.
            if (ttAdBean.getImageArray() == null) {
                return;
            }

            JSONObject adJson = new JSONObject();
            try {
                adJson.put("ad_source", "2");
                AdReporter.reportView(this, -201, 8002, "", adJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            cl_ad_parent.setVisibility(View.VISIBLE);
            img_ad_type.setImageResource(R.drawable.icon_toutiao);

            // The title comes from getTtFeedAd, while interaction is registered through
            // getTouTiaoAd below.
            tvAdTitle.setText("" + ttAdBean.getTtFeedAd().getDescription());
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // The whole panel serves as both the clickable area and the creative area.
            clickViews.add(cl_ad_parent);
            creativeViews.add(cl_ad_parent);

            // Only the first image is loaded, and with an empty array the panel is shown without
            // loading one.
            if (ttAdBean.getImageArray().size() >= 1) {
                ImageLoader.withActivity(this).asDrawable().load(ttAdBean.getImageArray().get(0)).centerCrop().error(R.drawable.img_guanggao_noemal)
                        .placeholder(R.drawable.img_guanggao_noemal).into(imgAd);
            }
            //把整个广告视图注册到ViewGroup中
            ttAdBean.getTouTiaoAd().registerViewForInteraction(cl_ad_parent, clickViews, creativeViews, new AdClickListener(this, adJson));

        }

    }


    @Override
    public void onDestroy() {
        // Detaches this activity from the loader so it is no longer the loader's callback target.
        super.onDestroy();
        cpuAdLoader.setiAdLoadedListener(null);
    }

}
