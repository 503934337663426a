/*
 * A full-width dialog that shows one ad card, with an optional countdown that hides the close
 * button until the countdown ends and two lighting animations. Callers chain setTitleText,
 * setContentText and setTimeCount, call show(), then fill the card with bindKuaiMaAd or
 * bindTouTiaoAd. Each bind call writes an "ad_source" value into the shared reportData and reports
 * an exposure through AdReporter. The static setters store touch-down and touch-up coordinates,
 * and the click handler of bindKuaiMaAd passes them to the ad. onDismiss hides the card, stops
 * both animations and cancels the running timer.
 */
package cn.lannenia.wlwalk.component.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

import app.core.dialog.BaseDialog;
import app.dialog.CommRewardADDialogAdListener;
import app.dialog.CommRewardADDialogTouchListener;
import app.core.common.component.statistics.AdReporter;
import app.device.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告弹窗
 */
public class CommRewardADDialog extends BaseDialog {
    public View            contentView;
    @BindView(R.id.cl_ad_info_parent)
    public ConstraintLayout clAdInfoParent;
    @BindView(R.id.tv_dialog_title)
    public TextView         mTitleTxt;
    @BindView(R.id.tv_dialog_content)
    public TextView         mContentTxt;
    @BindView(R.id.tv_time_count)
    public TextView         mTimeCountTxt;
    @BindView(R.id.close_img)
    public ImageView        mCloseImg;
    @BindView(R.id.img_xuan_guang)
    public ImageView        mBlinkImg;
    @BindView(R.id.animation_view)
    public ImageView        mLightingImg;
    @BindView(R.id.cl_watch_parent)
    public ConstraintLayout cl_watch_parent;
    @BindView(R.id.img_info)
    public ImageView        img_info;
    @BindView(R.id.img_type)
    public ImageView        img_type;
    @BindView(R.id.tv_title)
    public TextView         tv_title;

    /**
     * A new timer is created by each show() call whose timeCount is positive, and onDismiss
     * cancels it.
     */
    public CountDownHelper   countDownTimer;
    public Animation         lightingAnimation;
    public AnimationDrawable lightingDrawable;

    /**
     * 点击事件坐标
     */
    public float          downX, downY;
    /**
     * Touch-up coordinates, written through setUpX/setUpY; together with downX/downY they are
     * passed to setClickTrackParas when the bindKuaiMaAd card is clicked.
     */
    public float          upX, upY;
    /**
     * Countdown length in seconds; zero or a negative value means show() starts no timer and hides
     * the countdown text.
     */
    public int            timeCount;
    public String         title;
    public String         content;
    /**
     * Shared by both bind methods and by every exposure and click report; each bind call
     * overwrites the "ad_source" key with "1" or "2".
     */
    public JSONObject     reportData;

    public CommRewardADDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_comm_ad, null);
        lightingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_lighting);
        setContentView(contentView);
        // Binding has to follow setContentView, because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        // Needs the background of mLightingImg to be an AnimationDrawable; any other drawable
        // makes this cast throw ClassCastException.
        lightingDrawable = (AnimationDrawable) mLightingImg.getBackground();
        reportData = new JSONObject();
    }

    @OnClick({ R.id.close_img })
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.close_img) {
            // Only dismisses the dialog; the cleanup happens in onDismiss.
            dismiss();
        }
    }

    /**
     * Runs on each attach, so the 0.9 dim and the width set to the display width are applied again
     * whenever the dialog's window is attached.
     */
    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 设置dialog的窗口背景色的暗度
        getWindow().setDimAmount(0.9f);

        Window window = getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = d.getWidth();
            window.setAttributes(layoutParams);
        }
    }

    /**
     * The static accessors let listener classes in another package read reportData and store touch
     * coordinates; each setter returns the value it stored.
     */
    public static JSONObject getReportData(CommRewardADDialog dialog) {
        return dialog.reportData;
    }

    public static float setDownX(CommRewardADDialog dialog, float value) {
        dialog.downX = value;
        return value;
    }

    public static float setDownY(CommRewardADDialog dialog, float value) {
        dialog.downY = value;
        return value;
    }

    public static float setUpX(CommRewardADDialog dialog, float value) {
        dialog.upX = value;
        return value;
    }

    public static float setUpY(CommRewardADDialog dialog, float value) {
        dialog.upY = value;
        return value;
    }

    public CommRewardADDialog setContentText(String content) {
        this.content = content;
        return this;
    }

    /**
     * Shows both the close image and the countdown text. show() hides the text again if timeCount
     * is not positive, and hides the close image until the countdown ends if it is.
     */
    public CommRewardADDialog setTimeCount(int timeCount) {
        this.timeCount = timeCount;
        mCloseImg.setVisibility(View.VISIBLE);
        mTimeCountTxt.setVisibility(View.VISIBLE);
        return this;
    }

    public CommRewardADDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hiding the card means a later bind call has to make it visible again.
        if (cl_watch_parent != null) {
            cl_watch_parent.setVisibility(View.GONE);
        }
        if (mBlinkImg != null) {
            mBlinkImg.clearAnimation();
        }
        if (lightingDrawable != null) {
            lightingDrawable.stop();
        }

        // Cancelling stops onFinish from changing the countdown and close views after the dialog
        // is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override public void show() {
        // Null title or content leaves the text from the layout in place.
        if (null != title) {
            mTitleTxt.setText(title);
        }
        if (null != content) {
            mContentTxt.setText(content);
        }
        if (null != mBlinkImg) {
            mBlinkImg.startAnimation(lightingAnimation);
        }
        mTimeCountTxt.setVisibility(timeCount > 0 ? View.VISIBLE : View.GONE);
        if (timeCount > 0) {
            // For timeCount 5 this gives a 5000 ms timer that ticks every 1000 ms, and the close
            // image stays hidden until onFinish shows it again.
            countDownTimer = new CountDownHelper(mTimeCountTxt, mCloseImg, timeCount * 1000, 1000);
            countDownTimer.start();
            // Runs after start(), so the close image made visible by setTimeCount is hidden for
            // the whole countdown.
            mCloseImg.setVisibility(View.GONE);
        }
        // The views are prepared before super.show(), so the dialog first appears with its final
        // text and visibility.
        super.show();
    }

    /**
     * 计时器
     */
    private class CountDownHelper extends CountDownTimer {

        public TextView  timeText;
        public ImageView closeImage;

        public CountDownHelper(TextView timeText, ImageView closeImage, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.timeText = timeText;
            this.closeImage = closeImage;
        }

        /**
         * Swaps the countdown text for the close image when the time runs out.
         */
        @Override public void onFinish() {
            timeText.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        }

        /**
         * Integer division truncates, so a tick at 4300 ms left shows "4".
         */
        @Override public void onTick(long millisUntilFinished) {
            timeText.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

    /**
     * The field initializer runs during construction, before the constructor body binds the views,
     * and the listener is only attached in bindKuaiMaAd.
     */
    public View.OnTouchListener touchListener = new CommRewardADDialogTouchListener(this);

    /**
     * 快马广告
     */
    public void bindKuaiMaAd(final ETKuaiMaAdData kuaiMaAdData, AdItemBean adItemInfo) {
        if (null == kuaiMaAdData || null == adItemInfo) {
            return;
        }
        try {
            reportData.put("ad_source", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdReporter.reportExposure(getContext(), -201, 8003, "", reportData.toString());
        // The exposure above is reported before this check, so it is sent even when there is no
        // image URL and the card stays hidden.
        if (null == kuaiMaAdData.imgurls || kuaiMaAdData.imgurls.size() < 1) {

        } else {
            cl_watch_parent.setVisibility(View.VISIBLE);
            img_type.setImageResource(R.drawable.icon_liyue);
            // The ad's own exposure callback runs only when the card is shown with an image.
            kuaiMaAdData.onExposured();
            tv_title.setText(kuaiMaAdData.title + "");
            if (null != lightingDrawable) {
                lightingDrawable.start();
            }
            ImageLoader.getRequestManager(getContext()).asBitmap()
                    .load(kuaiMaAdData.imgurls.get(0))
                    .centerCrop()
                    .placeholder(R.drawable.img_guanggao_noemal)
                    .error(R.drawable.img_guanggao_noemal).into(img_info);
        }

        // The touch listener records coordinates, and the click listener later reads them, so both
        // are set on the same card.
        cl_watch_parent.setOnTouchListener(touchListener);
        cl_watch_parent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (kuaiMaAdData != null) {
                    AdReporter.reportClick(getContext(), -201, 8003, "", reportData.toString(), "");
                    // Passes the click time and the stored down/up coordinates before
                    // onClicked(false), so the ad receives them first.
                    kuaiMaAdData.setClickTrackParas(System.currentTimeMillis(), downX, downY, upX, upY);
                    kuaiMaAdData.onClicked(false);
                }
            }
        });
    }

    /**
     * 头条广告
     */
    public void bindTouTiaoAd(final TTAdBean ttAdBean, AdItemBean adItemInfo) {
        // Without an image array it returns before anything is reported, unlike bindKuaiMaAd.
        if (null == ttAdBean || null == adItemInfo) {
            return;
        }
        if (ttAdBean.getImageArray() == null) {
            return;
        }
        try {
            reportData.put("ad_source", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.reportExposure(getContext(), -201, 8003, "", reportData.toString());

        // Unlike bindKuaiMaAd, the card is shown even when the image array is empty, and the image
        // is loaded only when it holds at least one entry.
        cl_watch_parent.setVisibility(View.VISIBLE);
        if (null != lightingDrawable) {
            lightingDrawable.start();
        }

        img_type.setImageResource(R.drawable.icon_toutiao);
        tv_title.setText(ttAdBean.getTtFeedAd().getDescription() + "");

        // The card is passed as the container and as the only entry in both the click list and the
        // creative list; clicks go to the ad object, with a listener built on this dialog.
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        clickViews.add(cl_watch_parent);
        creativeViews.add(cl_watch_parent);
        if (ttAdBean.getImageArray().size() >= 1) {
            ImageLoader.getRequestManager(getContext()).asBitmap()
                    .load(ttAdBean.getImageArray().get(0))
                    .centerCrop()
                    .placeholder(R.drawable.img_guanggao_noemal)
                    .error(R.drawable.img_guanggao_noemal)
                    .into(img_info);
        }
        ttAdBean.getTouTiaoAd().registerViewForInteraction(cl_watch_parent, clickViews, creativeViews, new CommRewardADDialogAdListener(this));
    }
}
