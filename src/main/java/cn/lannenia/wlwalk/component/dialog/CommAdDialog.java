/*
 * A popup dialog that shows a title, optional content text or list, tips and an ad area. Callers
 * set it up with the chained with* methods and then call show(), which copies those values onto
 * the bound views and can hide the close button behind a countdown. The show*Ad methods fill one
 * of two ad areas: the watch-video button, which stores a wrapper or ad item that a click hands to
 * clickListener, or the inline card cl_watch_parent, which reports its own exposure and clicks.
 * Each ad method sends an AdReporter event carrying a source tag, kept in one of two long-lived
 * JSON objects. onDismiss undoes the visibility, animations, listeners, stored ads and timer so
 * the same instance can be shown again.
 */
package cn.lannenia.wlwalk.component.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.DividerItemDecoration;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

import app.ad.callback.AdItemListener;
import app.core.dialog.BaseDialog;
import app.dialog.CommAdDialogAdListener;
import app.dialog.CommAdDialogTouchListener;
import app.dialog.InSpireAdapter;
import app.device.ImageLoader;
import app.device.StringUtils;
import app.core.common.component.statistics.AdReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommAdDialog extends BaseDialog {
    @BindView(R.id.cl_ad_info_parent)
    public ConstraintLayout clAdInfoParent;
    @BindView(R.id.tv_dialog_title)
    public TextView mTitleTxt;
    @BindView(R.id.tv_dialog_content)
    public TextView mContentTxt;
    @BindView(R.id.content_rv)
    public RecyclerView mContentRv;
    @BindView(R.id.tv_dialog_tips)
    public TextView mTipsTxt;
    @BindView(R.id.tv_time_count)
    public TextView mTimeCountTxt;
    @BindView(R.id.close_img)
    public ImageView mCloseImg;
    @BindView(R.id.img_xuan_guang)
    public ImageView mBlinkImg;
    @BindView(R.id.animation_view)
    public ImageView mLightingImg;
    @BindView(R.id.rl_watch_video)
    public RelativeLayout mWatchVideoLayout;
    @BindView(R.id.video_ad_tips)
    public TextView mVideoAdTipsTxt;
    @BindView(R.id.cl_watch_parent)
    public ConstraintLayout cl_watch_parent;
    @BindView(R.id.img_info)
    public ImageView  img_info;
    @BindView(R.id.img_type)
    public ImageView img_type;
    @BindView(R.id.tv_title)
    public TextView  tv_title;
    @BindView(R.id.tv_btn_word)
    public TextView tv_btn_word;
    /**
     * Set by the with* methods and read only in show(), so they must be set before show() is
     * called.
     */
    public String dialogTitle;
    public String content;
    public String buttonText;
    public String tips;

    public List<InSpireBean.ContentData> contentList;
    /**
     * Seconds before the close button appears; zero or less shows the close button at once.
     */
    public int countDownSeconds;
    /**
     * Created anew on each show() with a positive countdown, and cancelled in onDismiss.
     */
    public CountDownHelper countDownTimer;

    public View contentView;
    public Animation lightingAnim;
    public Animation scaleAnim;
    /**
     * Sent with reports about the watch-video button, while trackParams is sent with reports about
     * the inline card. Both live as long as the dialog, so each call that writes ad_source
     * replaces the tag an earlier call left.
     */
    public JSONObject videoTrackParams;
    public JSONObject trackParams;
    /**
     * Ad that a watch-video click passes to clickListener. It is used only when wrapperBean is
     * null, and both are cleared on dismiss.
     */
    public AdItemBean currentAdItem;
    public AdItemListener clickListener;
    public NewAdInfo.WapperBean wrapperBean;
    public AnimationDrawable lightingDrawable;
    public AdItemBean ttAdItem;
    /**
     * Touch coordinates on the inline card, written through the static setters below and passed to
     * the click tracking in showKuaiMaAd.
     */
    public float touchDownX, touchDownY, touchUpX, touchUpY;
    /**
     * Built with this dialog at field initialisation and attached to cl_watch_parent only by
     * showKuaiMaAd.
     */
    public View.OnTouchListener touchListener = new CommAdDialogTouchListener(this);

    public static JSONObject getTrackParams(CommAdDialog dialog) {
        return dialog.trackParams;
    }

    /**
     * Each setter writes the dialog field and returns the same value, so it can be used inside an
     * expression.
     */
    public static float setTouchDownX(CommAdDialog dialog, float touchDownX) {
        dialog.touchDownX = touchDownX;
        return touchDownX;
    }

    public static float setTouchDownY(CommAdDialog dialog, float touchDownY) {
        dialog.touchDownY = touchDownY;
        return touchDownY;
    }

    public static float setTouchUpX(CommAdDialog dialog, float touchUpX) {
        dialog.touchUpX = touchUpX;
        return touchUpX;
    }

    public static float setTouchUpY(CommAdDialog dialog, float touchUpY) {
        dialog.touchUpY = touchUpY;
        return touchUpY;
    }

    /**
     * The steps must run in this order. The layout is inflated and set as content before
     * ButterKnife.bind, because binding searches the window's views. lightingDrawable is read
     * after binding because mLightingImg is null until then, and the cast throws unless
     * animation_view has an AnimationDrawable background.
     */
    public CommAdDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_comm_ad, null);
        lightingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_lighting);
        scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_9p);
        setContentView(contentView);
        ButterKnife.bind(this);
        // A tap outside the dialog does not close it, so the close button or the watch-video
        // button is the way out.
        setCanceledOnTouchOutside(false);
        videoTrackParams = new JSONObject();
        trackParams = new JSONObject();
        lightingDrawable = (AnimationDrawable) mLightingImg.getBackground();
    }

    public CommAdDialog withButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CommAdDialog withContent(String content) {
        this.content = content;
        return this;
    }

    public CommAdDialog withTips(String tips) {
        this.tips = tips;
        return this;
    }

    public CommAdDialog withContentList(List<InSpireBean.ContentData> contentList) {
        this.contentList = contentList;
        return this;
    }

    public CommAdDialog withDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    /**
     * The close button and timer become visible here, but show() sets both again from
     * countDownSeconds.
     */
    public CommAdDialog withCountDown(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
        mCloseImg.setVisibility(View.VISIBLE);
        mTimeCountTxt.setVisibility(View.VISIBLE);
        return this;
    }

    public void setClickListener(AdItemListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dims what is behind the dialog to 0.9 and stretches the dialog to the full width of the
        // display.
        Window w = getWindow();
        w.setDimAmount(0.9f);
        if (w != null) {
            Display display = w.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = display.getWidth();
            w.setAttributes(lp);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (mWatchVideoLayout != null) {
            mWatchVideoLayout.clearAnimation();
        }
        if (cl_watch_parent != null) {
            cl_watch_parent.setVisibility(View.GONE);
            cl_watch_parent.setOnTouchListener(null);
            cl_watch_parent.setOnClickListener(null);
        }
        if (mWatchVideoLayout != null) {
            mWatchVideoLayout.setVisibility(View.GONE);
        }
        if (mVideoAdTipsTxt != null) {
            mVideoAdTipsTxt.setVisibility(View.GONE);
        }
        if (mBlinkImg != null) {
            mBlinkImg.clearAnimation();
        }
        currentAdItem = null;
        wrapperBean = null;
        ttAdItem = null;
        if (lightingDrawable != null) {
            lightingDrawable.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.close_img, R.id.rl_watch_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.rl_watch_video:
                if (clickListener != null) {
                    AdReporter.report(this.getContext(), -100, 8003, "", videoTrackParams.toString(), "");
                    if (wrapperBean != null) {
                        clickListener.showWrapperAd(wrapperBean);

                    } else if (currentAdItem != null) {
                        clickListener.showAdItem(currentAdItem);
                    }
                }
                dismiss();
                break;
            default:
                break;

        }

    }

    @Override
    public void show() {
        if (dialogTitle != null) {
            mTitleTxt.setText(dialogTitle);
        }
        if (content != null) {
            mContentTxt.setText(content);
        } else {
            mContentTxt.setVisibility(View.GONE);
        }
        if (tips != null) {
            mTipsTxt.setVisibility(View.VISIBLE);
            mTipsTxt.setText(tips);
        }

        if (contentList != null) {
            mContentRv.setVisibility(View.VISIBLE);
            bindContentList(contentList);
        } else {
            mContentRv.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(buttonText)) {
            tv_btn_word.setText(buttonText);
        }
        if (mBlinkImg != null) {
            mBlinkImg.startAnimation(lightingAnim);
        }
        // Example: countDownSeconds 5 gives a 5500 ms timer with 1000 ms ticks. Integer division
        // shows 5, 4, 3, 2 and 1 at 5500, 4500, 3500, 2500 and 1500 ms, and the close button
        // returns when the timer finishes.
        mTimeCountTxt.setVisibility(countDownSeconds > 0 ? View.VISIBLE : View.GONE);
        if (countDownSeconds > 0) {
            countDownTimer = new CountDownHelper(mTimeCountTxt, mCloseImg, countDownSeconds * 1000 + 500, 1000);
            countDownTimer.start();
            mCloseImg.setVisibility(View.GONE);
        } else {
            mCloseImg.setVisibility(View.VISIBLE);
        }

        // The dialog is shown only after every view has been set up.
        super.show();
    }

    private void bindContentList(List<InSpireBean.ContentData> contentList) {
        // Replaces the layout manager and adapter on each call but adds the divider only once,
        // since show() may run many times on the same instance.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.div_trans_10dp);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mContentRv.getItemDecorationCount() == 0) {
            mContentRv.addItemDecoration(new DividerItemDecoration(drawable));
        }
        mContentRv.setAdapter(new InSpireAdapter(this, R.layout.item_ad_content, contentList));
    }

    //视屏
    public void showVideoAd(ETKuaiMaAdData kuaiMaAdData, AdItemBean adItemBean) {
        // Does nothing if either argument is null or buttonText is empty, so withButtonText must
        // be called first.
        if (kuaiMaAdData == null || adItemBean == null || StringUtils.isEmpty(buttonText)) {
            return;
        }
        try {
            videoTrackParams.put("ad_source", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.report(this.getContext(), -100, 8003, "", videoTrackParams.toString());
        // Shows the watch-video button and its tip and starts the scale animation. Both views are
        // hidden again on dismiss.
        mWatchVideoLayout.setVisibility(View.VISIBLE);
        mVideoAdTipsTxt.setVisibility(View.VISIBLE);

        if (scaleAnim != null) {
            mWatchVideoLayout.startAnimation(scaleAnim);
        }
    }


    //快码
    public void showKuaiMaAd(ETKuaiMaAdData kuaiMaAdData, AdItemBean adItemBean) {
        // Reports the card with source tag 2 whenever both arguments are non-null.
        if (kuaiMaAdData == null || adItemBean == null) {
            return;
        }

        try {
            trackParams.put("ad_source", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.report(this.getContext(), -101, 8003, "", trackParams.toString());


        // The card is shown, counted as exposed and filled only when there is at least one image
        // URL. The first URL is loaded into img_info, with a placeholder and an error image from
        // the same drawable.
        if (kuaiMaAdData.imgurls != null && kuaiMaAdData.imgurls.size() >= 1) {
            cl_watch_parent.setVisibility(View.VISIBLE);
            img_type.setImageResource(R.drawable.icon_liyue);
            kuaiMaAdData.onExposured();

            tv_title.setText(kuaiMaAdData.title + "");
            if (lightingDrawable != null) {
                lightingDrawable.start();
            }
            ImageLoader.getRequestManager(getContext()).asDrawable().load(kuaiMaAdData.imgurls.get(0)).centerCrop().error(R.drawable.img_guanggao_noemal).
                    placeholder(R.drawable.img_guanggao_noemal).into(img_info);

        }
        // The listeners are attached even when the card stays hidden. A click reports the event,
        // then passes the current time and the recorded touch coordinates to the ad data before
        // calling onClicked.
        cl_watch_parent.setOnTouchListener(touchListener);
        cl_watch_parent.setOnClickListener((view) -> {
            if (kuaiMaAdData != null) {
                AdReporter.report(this.getContext(), -101, 8003, "", trackParams.toString(), "");
                // 设置统计字段
                kuaiMaAdData.setClickTrackParas(System.currentTimeMillis(), touchDownX, touchDownY, touchUpX, touchUpY);
                kuaiMaAdData.onClicked(false);
            }
        });
    }



    public void showWrapperAd(NewAdInfo.WapperBean wrapperBean) {
        // Stores the wrapper, which the watch-video click prefers over currentAdItem. It returns
        // early on null or empty buttonText.
        if (wrapperBean == null || StringUtils.isEmpty(buttonText)) {
            return;
        }
        try {
            videoTrackParams.put("ad_source", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.report(this.getContext(), -100, 8003, "", videoTrackParams.toString());
        this.wrapperBean = wrapperBean;
        mWatchVideoLayout.setVisibility(View.VISIBLE);
        mVideoAdTipsTxt.setVisibility(View.VISIBLE);

        if (scaleAnim != null) {
            mWatchVideoLayout.startAnimation(scaleAnim);
        }
    }

    public void showTouTiaoAd(TTAdBean touTiaoAdBean, AdItemBean adItemBean) {
        // ttAdItem is stored before the image check, so it is kept even when a null image array
        // makes the method return without showing the card.
        if (touTiaoAdBean == null || adItemBean == null) {
            return;
        }
        ttAdItem = adItemBean;

        if (touTiaoAdBean.getImageArray() == null) {
            return;
        }

        try {
            trackParams.put("ad_source", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.report(this.getContext(), -101, 8003, "", trackParams.toString());
        cl_watch_parent.setVisibility(View.VISIBLE);
        if (lightingDrawable != null) {
            lightingDrawable.start();
        }
        img_type.setImageResource(R.drawable.icon_toutiao);
        tv_title.setText(touTiaoAdBean.getTtFeedAd().getDescription() + "");

        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();

        // The card is both the click view and the creative view. registerViewForInteraction hands
        // its clicks to the ad object, with CommAdDialogAdListener receiving the callbacks.
        clickViews.add(cl_watch_parent);
        creativeViews.add(cl_watch_parent);
        if (touTiaoAdBean.getImageArray().size() >= 1) {
            ImageLoader.getRequestManager(getContext()).asDrawable().load(touTiaoAdBean.getImageArray().get(0)).centerCrop().error(R.drawable.img_guanggao_noemal).
                    placeholder(R.drawable.img_guanggao_noemal).into(img_info);
        }

        touTiaoAdBean.getTouTiaoAd().registerViewForInteraction(cl_watch_parent, clickViews, creativeViews, new CommAdDialogAdListener(this));
    }


    public void showAdItem(AdItemBean adItemBean) {
        // The master enum chooses the source tag: TOUTIAO writes 1, DKE writes 3, and any other
        // value leaves the tag an earlier call set.
        if (adItemBean == null || StringUtils.isEmpty(buttonText)) {
            return;
        }
        switch (adItemBean.getMaster_enum()) {
            case "TOUTIAO":
                try {
                    videoTrackParams.put("ad_source", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "DKE":
                try {
                    videoTrackParams.put("ad_source", "3");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        AdReporter.report(this.getContext(), -100, 8003, "", videoTrackParams.toString());
        mWatchVideoLayout.setVisibility(View.VISIBLE);
        mVideoAdTipsTxt.setVisibility(View.VISIBLE);

        if (scaleAnim != null) {
            mWatchVideoLayout.startAnimation(scaleAnim);
        }
        // Stored last, for the watch-video click to pass to clickListener.
        currentAdItem = adItemBean;

    }

    /**
     * Counts down on the given text view and then swaps it for the close image.
     */
    private class CountDownHelper extends CountDownTimer {
        public TextView timerText;
        public ImageView closeImage;

        public CountDownHelper(TextView timerText, ImageView closeImage, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.timerText = timerText;
            this.closeImage = closeImage;
        }

        @Override
        public void onFinish() {
            timerText.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, e.g. 3500 ms as 3. A tick with under one second left ends
            // the countdown at once through onFinish.
            if (millisUntilFinished >= 1000) {
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
            } else {
                onFinish();
            }
        }
    }

}
