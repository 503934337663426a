/*
 * Shows one interstitial ad full-screen. onCreate binds the views, and initAd reads the NewAdInfo
 * wrapper from the launching Intent, asks an AdLoader to load it and starts a three-second
 * countdown. The loader answers through the AdLoadedListener callbacks. Only the Kuaima alternate
 * and TT callbacks fill the title, image, logo and text views and wire clicks on the top
 * container. The back key is swallowed; the close image, made visible when the countdown ends,
 * finishes the screen with RESULT_OK and the displayed AdItemBean.
 */
package cn.lannenia.wlwalk.module.ad.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.module.ad.present.InVisePhotoPresent;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.ad.listener.InVisePhotoTtInteractionListener;
import app.ad.listener.InVisePhotoTouchListener;
import app.ad.callback3.AdLoadedListener;
import app.ad.callback2.AdCallback;
import app.image.AdImageLoader;
import app.device.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InVisePhotoActivity extends BaseMvpActivity<InVisePhotoPresent, AdCallback> implements AdCallback, AdLoadedListener {
  /**
   * type 类型 图标
   */
  @BindView(R.id.img_type)
  public ImageView img_type;
  /**
   * 顶层容器
   */
  @BindView(R.id.cl_parent)
  public ConstraintLayout cl_parent;
  /**
   * 关闭按钮
   */
  @BindView(R.id.close_img)
  public ImageView close_img;
  /**
   * 插屏图
   */
  @BindView(R.id.img_ad)
  public ImageView img_ad;
  /**
   * 标题
   */
  @BindView(R.id.tv_title)
  public DinTextView tvTitle;
  /**
   * 倒计时
   */
  @BindView(R.id.tv_time_count)
  public DinTextView tvTimeCount;
  /**
   * 品牌标志
   */
  @BindView(R.id.img_logo)
  public ImageView imgLogo;
  /**
   * 应用名称
   */
  @BindView(R.id.tv_app_name)
  public DinTextView tvAppName;
  /**
   * 广告内容
   */
  @BindView(R.id.tv_ad_content)
  public DinTextView tvAdContent;
  /**
   * 查看详情按钮
   */
  @BindView(R.id.tv_watch_detail)
  public DinTextView tv_watch_detail;

  /**
   * Wrapper read from the Intent extra NewAdInfo; a null value ends the activity in initAd.
   */
  public NewAdInfo.WapperBean adInfo;
  /**
   * Ad set by a load callback and returned to the caller on close; stays null if no callback
   * filled the screen.
   */
  public AdItemBean adItem;
  public CountdownSwitchTimer countdownTimer;
  public Animation scaleAnim;
  public AdLoader adLoader;
  /**
   * Coordinates of the last touch gesture on the container, sent with the click time to the Kuaima
   * ad's click tracking.
   */
  public float downX;
  public float downY;
  public float upX;
  public float upY;
  /**
   * 触摸监听
   */
  public View.OnTouchListener touchListener = new InVisePhotoTouchListener(this);

  /**
   * Each static setter stores one coordinate on the given activity and hands back the same value;
   * setDownY, setUpX and setUpY follow the same pattern.
   */
  public static float setDownX(InVisePhotoActivity activity, float downX) {
    activity.downX = downX;
    return downX;
  }

  public static float setDownY(InVisePhotoActivity activity, float downY) {
    activity.downY = downY;
    return downY;
  }

  public static float setUpX(InVisePhotoActivity activity, float upX) {
    activity.upX = upX;
    return upX;
  }

  public static float setUpY(InVisePhotoActivity activity, float upY) {
    activity.upY = upY;
    return upY;
  }

  /**
   * 初始化广告View
   */
  private void initAd() {
    // The ad callbacks start this breathing animation only if it is non-null.
    scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_9p);
    adInfo = (NewAdInfo.WapperBean) getIntent().getSerializableExtra("NewAdInfo");
    // The loader is created before the null check because onDestroy calls
    // adLoader.setiAdLoadedListener(null) unguarded; creating it later would leave adLoader null
    // on the early-finish path.
    adLoader = new AdLoader(this);
    adLoader.setiAdLoadedListener(this);
    if (adInfo == null) {
      showToast("无效数据");
      finish();
      return;
    }
    adLoader.loadInfoAd(adInfo);
    // 3000 ms total with 1000 ms ticks: onTick shows the whole seconds left, and after 3000 ms
    // onFinish swaps the number for the close image.
    countdownTimer = new CountdownSwitchTimer(tvTimeCount, close_img, 3000, 1000);
    countdownTimer.start();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    trackWidth();
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which searches the window's decor view for
    // the bound IDs.
    setContentView(R.layout.activity_invise_photo);
    ButterKnife.bind(this);
    initAd();
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the activity as the loader's listener, so the loader no longer holds it through that
    // reference.
    adLoader.setiAdLoadedListener(null);
    // clearAnimation stops any breathing animation the ad callbacks started on the detail button.
    if (tv_watch_detail != null) {
      tv_watch_detail.clearAnimation();
    }

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 屏蔽返回键
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      // Consuming the BACK key-down keeps the default back handling from finishing the activity;
      // every other key goes to the superclass.
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public Class<InVisePhotoPresent> getPresenterClass() {
    return InVisePhotoPresent.class;
  }

  @Override
  public Class<AdCallback> getViewClass() {
    return AdCallback.class;
  }


  @Override
  public Context getContext() {
    return this;
  }

  /**
   * Counts down on the given text view and reveals the given close image when done; it holds only
   * these two views.
   */
  private class CountdownSwitchTimer extends CountDownTimer {
    public TextView countText;
    public ImageView closeImage;

    public CountdownSwitchTimer(TextView textView, ImageView imageView, long millisInFuture,
                         long countDownInterval) {
      super(millisInFuture, countDownInterval);
      countText = textView;
      closeImage = imageView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division truncates: 2400 ms left shows 2, and 999 ms shows 0.
      countText.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
      // Hides the number and shows the close image, whose click finishes this screen with a
      // result.
      countText.setVisibility(View.GONE);
      closeImage.setVisibility(View.VISIBLE);
    }
  }

  /**
   * No-op: this screen fills its views only from onKuaiMaAdAlternate and onTtAdLoaded, and the
   * other three empty callbacks below likewise do nothing.
   */
  @Override
  public void onInspireLoaded(InSpireBean inSpireBean) {

  }

  @Override
  public void onWrapperLoaded(NewAdInfo.WapperBean wapperBean) {

  }

  @Override
  public void onAdLoaded(AdItemBean adItem) {

  }

  @Override
  public void onKuaiMaAdLoaded(ETKuaiMaAdData data, AdItemBean adItem) {

  }

  @Override
  public void onKuaiMaAdAlternate(ETKuaiMaAdData data, AdItemBean adItem) {
    // If either argument is null, the screen stays unfilled and adItem keeps its previous value.
    if (data == null || adItem == null) {
      return;
    }
    this.adItem = adItem;
    // Reported as soon as the ad arrives, before checking whether it has any image.
    adLoader.adGetReport(adItem);

    // The type icon, exposure call, title and picture are set only when at least one image URL
    // exists; the first URL is shown centre-cropped, with a placeholder while loading and on
    // error.
    if (data.imgurls != null && data.imgurls.size() >= 1) {
      img_type.setImageResource(R.drawable.icon_liyue);
      data.onExposured();
      // Concatenating with an empty literal hands setText a String; a null title is shown as the
      // text null.
      tvTitle.setText("" + data.title);
      ImageLoader.getRequestManager(getContext()).asDrawable().load(data.imgurls.get(0)).centerCrop().error(R.drawable.img_guanggao_noemal)
        .placeholder(R.drawable.img_guanggao_noemal).into(img_ad);
    }
    //呼吸闪烁
    if (scaleAnim != null) {
      // The breathing animation on the detail button runs whether or not an image was present.
      tv_watch_detail.startAnimation(scaleAnim);
    }
    //头像logo
    AdImageLoader.loadImage(data.iconurl, imgLogo);
    //应用名称
    tvAppName.setText("" + data.app_name);
    //广告内容
    tvAdContent.setText("" + data.title);
    // The touch listener and the click handler share the downX..upY fields. The click sends the
    // current time and whatever coordinates those fields hold to the ad's click tracking, then
    // reports the click.
    cl_parent.setOnTouchListener(touchListener);
    cl_parent.setOnClickListener(v -> {
      if (data != null) {
        data.setClickTrackParas(System.currentTimeMillis(), downX, downY, upX, upY);
        data.onClicked(false);
      }
    });
  }

  @Override
  public void onTtAdLoaded(TTAdBean ttAdBean, AdItemBean adItem) {
    // Returns without any report when either argument or the image list is null.
    if (ttAdBean == null || adItem == null) {
      return;
    }
    if (ttAdBean.getImageArray() == null) {
      return;
    }
    adLoader.adGetReport(adItem);


    //呼吸闪烁
    if (scaleAnim != null) {
      tv_watch_detail.startAnimation(scaleAnim);
    }
    this.adItem = adItem;
    // Marks the ad source with its icon, then fills the title, logo, app name, description and
    // button text from the TT ad.
    img_type.setImageResource(R.drawable.icon_toutiao);
    //标题
    tvTitle.setText("" + ttAdBean.getTtFeedAd().getDescription());
    // cl_parent goes into both lists, so the whole container is the click and creative area handed
    // to registerViewForInteraction.
    List<View> clickViewList = new ArrayList<>();
    List<View> creativeViewList = new ArrayList<>();
    clickViewList.add(cl_parent);
    creativeViewList.add(cl_parent);

    //头像logo
    AdImageLoader.loadImage(ttAdBean.getIconUrl(), imgLogo);
    //应用名称
    tvAppName.setText(ttAdBean.getTitle());
    //广告内容
    tvAdContent.setText(ttAdBean.getTouTiaoAd().getDescription());
    //点击按钮文字
    tv_watch_detail.setText(ttAdBean.getTouTiaoAd().getButtonText());
    //图片广告
    if (ttAdBean.getImageArray().size() >= 1) {
      // Same first-image load as the Kuaima path; an empty image list leaves the picture unset.
      ImageLoader.getRequestManager(getContext()).asDrawable().load(ttAdBean.getImageArray().get(0)).centerCrop().error(R.drawable.img_guanggao_noemal)
        .placeholder(R.drawable.img_guanggao_noemal).into(img_ad);
    }
    //响应点击
    ttAdBean.getTouTiaoAd().registerViewForInteraction(cl_parent, clickViewList, creativeViewList, new InVisePhotoTtInteractionListener(this));
  }


  @OnClick({R.id.close_img})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.close_img:
        Intent intent = new Intent();
        // adItem may be null if no load callback filled the screen; the caller receives it under
        // the key AdItemBean with RESULT_OK.
        intent.putExtra("AdItemBean", adItem);
        setResult(RESULT_OK, intent);
        finish();
        break;
      default:
        break;
    }
  }
}
