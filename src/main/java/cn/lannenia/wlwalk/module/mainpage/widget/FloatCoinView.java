/*
 * Builds the main page header that shows up to six coin bubbles and two activity entries inside
 * one inflated layout. The constructor inflates the layout, binds the annotated view fields into
 * it and loads the two shared animations. setData needs that binding to have happened: it hides
 * every slot, fills one slot per list entry, starts the animations and wires the activity taps. A
 * tap on bubble slots one to six reaches onViewClicked, which reads the bubble at the same index
 * from the stored page data, sends a report and passes the bubble's values to the registered
 * listener.
 */
package cn.lannenia.wlwalk.module.mainpage.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;
import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.MainPageBean;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.core.common.component.statistics.AdReporter;
import app.device.PrefsManager;
import app.device.StringUtils;
import app.image.AdImageLoader;

import org.json.JSONObject;

public class FloatCoinView extends FrameLayout {
    /**
     * Loaded once in initView and shared by every animated slot. Even list indexes (slots 1, 3 and
     * 5) use upAnimation and odd ones use downAnimation, so neighbouring slots get different
     * animations.
     */
    public TranslateAnimation downAnimation;
    public TranslateAnimation upAnimation;
    /**
     * Null until setOnBubbleClickListener is called. While it is null, onViewClicked skips the
     * callback but still sends its report.
     */
    public OnBubbleClickListener bubbleListener;
    /**
     * Root of the inflated layout, which holds every bound view field below.
     */
    public View                  headView;
    /**
     * The last non-null data given to setData. onViewClicked reads bubbles from it by slot index,
     * so it has to match what the slots show.
     */
    public MainPageBean.MainPageData pageData;
    /**
     * Used by the activity-slot taps to start screens and to read the stored token. Those taps do
     * nothing if it is null.
     */
    public                       Activity         activity;
    /**
     * Slots 1 to 6 each have a count label, a countdown label and a tappable frame. Slots 7 and 8
     * have an image and plain labels instead, and their frames get listeners from setData rather
     * than from the click annotation.
     */
    @BindView(R.id.tv_count_1)
    public DinTextView         tvCount1;
    @BindView(R.id.tv_float_button_1)
    public PopCountDownView           tvFloatButton1;
    @BindView(R.id.fl_flow_button_1)
    public FrameLayout         flFlowButton1;
    @BindView(R.id.tv_count_2)
    public DinTextView         tvCount2;
    @BindView(R.id.tv_float_button_2)
    public PopCountDownView           tvFloatButton2;
    @BindView(R.id.fl_flow_button_2)
    public FrameLayout         flFlowButton2;
    @BindView(R.id.tv_count_3)
    public DinTextView         tvCount3;
    @BindView(R.id.tv_float_button_3)
    public PopCountDownView           tvFloatButton3;
    @BindView(R.id.fl_flow_button_3)
    public FrameLayout         flFlowButton3;
    @BindView(R.id.tv_count_4)
    public DinTextView         tvCount4;
    @BindView(R.id.tv_float_button_4)
    public PopCountDownView           tvFloatButton4;
    @BindView(R.id.fl_flow_button_4)
    public FrameLayout         flFlowButton4;
    @BindView(R.id.tv_count_5)
    public DinTextView         tvCount5;
    @BindView(R.id.tv_float_button_5)
    public PopCountDownView           tvFloatButton5;
    @BindView(R.id.fl_flow_button_5)
    public FrameLayout         flFlowButton5;
    @BindView(R.id.tv_count_6)
    public DinTextView         tvCount6;
    @BindView(R.id.tv_float_button_6)
    public PopCountDownView           tvFloatButton6;
    @BindView(R.id.fl_flow_button_6)
    public FrameLayout         flFlowButton6;
    @BindView(R.id.img_activity_7)
    public ImageView           imgActivity7;
    @BindView(R.id.tv_count_7)
    public DinTextView         tvCount7;
    @BindView(R.id.tv_float_button_7)
    public DinTextView         tvFloatButton7;
    @BindView(R.id.fl_flow_button_7)
    public FrameLayout         flFlowButton7;
    @BindView(R.id.img_activity_8)
    public ImageView           imgActivity8;
    @BindView(R.id.tv_count_8)
    public DinTextView         tvCount8;
    @BindView(R.id.tv_float_button_8)
    public DinTextView         tvFloatButton8;
    @BindView(R.id.fl_flow_button_8)
    public FrameLayout         flFlowButton8;

    /**
     * Takes an Activity rather than any Context because the activity-slot taps start screens from
     * it.
     */
    public FloatCoinView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView(activity);
    }

    private void initView(Context context) {

        // Inflated with attachToRoot false and added at the end, so binding and animation loading
        // happen before the layout joins this frame.
        headView = LayoutInflater.from(context).inflate(R.layout.layout_main_page_head, this, false);
        ButterKnife.bind(this, headView);
        // The casts require both animation resources to have a translate root. Any other root type
        // raises ClassCastException here.
        upAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.anim_tran_up);
        downAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.anim_tran_down);
        addView(headView);
    }

    /**
     * Stops the shared animations on the six bubble slots when the view leaves the window; slots 7
     * and 8 are never animated. The null checks cover fields that unbinding has cleared.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flFlowButton6 != null) flFlowButton6.clearAnimation();
        if (flFlowButton5 != null) flFlowButton5.clearAnimation();
        if (flFlowButton4 != null) flFlowButton4.clearAnimation();
        if (flFlowButton3 != null) flFlowButton3.clearAnimation();
        if (flFlowButton2 != null) flFlowButton2.clearAnimation();
        if (flFlowButton1 != null) flFlowButton1.clearAnimation();
    }


    /**
     * Maps the tapped frame to its bubble index, with 0 as the default for slot one. It then
     * returns early when no data has been set or the list is too short. For example, with two
     * bubbles a tap on slot three gives pos 2, which is not below size 2, so nothing happens.
     */
    @OnClick({R.id.fl_flow_button_1, R.id.fl_flow_button_2, R.id.fl_flow_button_3, R.id.fl_flow_button_4, R.id.fl_flow_button_5, R.id.fl_flow_button_6})
    public void onViewClicked(View view) {
        int pos = 0;
        switch (view.getId()) {
            case R.id.fl_flow_button_2:
                pos = 1;
                break;
            case R.id.fl_flow_button_3:
                pos = 2;
                break;
            case R.id.fl_flow_button_4:
                pos = 3;
                break;
            case R.id.fl_flow_button_5:
                pos = 4;
                break;
            case R.id.fl_flow_button_6:
                pos = 5;
                break;
        }
        if (pageData == null) return;
        if (pos >= pageData.getBubbles().size()) return;

        MainPageBean.MainPageData.BubblesBean bubblesBean = pageData.getBubbles().get(pos);
        // The "from" value is set by task key. view_video gives "1", view_picture gives "2", and
        // step_exchange gives "3" for a type containing WALK_STEP_CONVERT or "4" for
        // DIVIDE_MATCH_STEPS_CONVERT. Any other key, or step_exchange without a type, sends "{}".
        JSONObject object = new JSONObject();
        // Any exception while building the object is swallowed, and the object keeps whatever keys
        // were already put.
        try {
            if (!StringUtils.isEmpty(bubblesBean.getTask_key())) {
                switch (bubblesBean.getTask_key()) {
                    case "view_video":
                        object.put("from", "1");
                        break;
                    case "view_picture":
                        object.put("from", "2");
                        break;
                    case "step_exchange":
                        if (!StringUtils.isEmpty(bubblesBean.getType())) {
                            if (bubblesBean.getType().contains("WALK_STEP_CONVERT")) {
                                object.put("from", "3");
                            } else if (bubblesBean.getType().contains("DIVIDE_MATCH_STEPS_CONVERT")) {
                                object.put("from", "4");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {

        }
        if (this.getContext() != null) {
            AdReporter.reportWithExtraArgs(this.getContext(), -101, 8001, "", object.toString(), "");
        }
        // String concatenation turns a null task key or type into the text "null", so the listener
        // never receives null. A coin count of 25 arrives as "25".
        String taskKey = "" + bubblesBean.getTask_key();
        String coinNum = "" + bubblesBean.getCoin_num();
        String type = "" + bubblesBean.getType();
        if (bubbleListener != null)
            bubbleListener.onBubbleClick(taskKey, coinNum, type);
    }

    /**
     * Hides all eight slots and stops their animations before refilling, so any slot without a
     * matching entry stays hidden. A null argument returns early and leaves the previous data and
     * views as they were.
     */
    public void setData(MainPageBean.MainPageData data) {
        if (null == data) return;
        this.pageData = data;
        flFlowButton1.setVisibility(GONE);
        flFlowButton2.setVisibility(GONE);
        flFlowButton3.setVisibility(GONE);
        flFlowButton4.setVisibility(GONE);
        flFlowButton5.setVisibility(GONE);
        flFlowButton6.setVisibility(GONE);
        flFlowButton7.setVisibility(GONE);
        flFlowButton8.setVisibility(GONE);
        flFlowButton1.clearAnimation();
        flFlowButton2.clearAnimation();
        flFlowButton3.clearAnimation();
        flFlowButton4.clearAnimation();
        flFlowButton5.clearAnimation();
        flFlowButton6.clearAnimation();
        // Each bubble is reported with the same "from" mapping as onViewClicked. This includes
        // bubbles past index 5, which get no slot; only indexes 0 to 5 are shown.
        if (data.getBubbles() != null && data.getBubbles().size() > 0) {
            for (int i = 0; i < data.getBubbles().size(); i++) {
                final MainPageBean.MainPageData.BubblesBean bubblesBean = data.getBubbles().get(i);

                JSONObject object = new JSONObject();
                try {
                    if (!StringUtils.isEmpty(bubblesBean.getTask_key())) {
                        switch (bubblesBean.getTask_key()) {
                            case "view_video":
                                object.put("from", "1");
                                break;
                            case "view_picture":
                                object.put("from", "2");
                                break;
                            case "step_exchange":
                                if (!StringUtils.isEmpty(bubblesBean.getType())) {
                                    if (bubblesBean.getType().contains("WALK_STEP_CONVERT")) {
                                        object.put("from", "3");
                                    } else if (bubblesBean.getType().contains("DIVIDE_MATCH_STEPS_CONVERT")) {
                                        object.put("from", "4");
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {

                }
                if (this.getContext() != null) {
                    AdReporter.reportWithArgs(this.getContext(), -101, 8001, "", object.toString());
                }
                switch (i) {
                    case 0:
                        // A coin count of 0 shows "?"; any other value shows its number, e.g. 25
                        // shows "25".
                        tvCount1.setText(bubblesBean.getCoin_num() == 0 ? "?" : "" + bubblesBean.getCoin_num());
                        // With a positive remaining time, e.g. 30, the label counts down from 30
                        // and the frame stays disabled until the finish listener below restores
                        // the text and re-enables it.
                        if (bubblesBean.getNext_task_remain_second() > 0) {
                            tvFloatButton1.startCountDown(bubblesBean.getNext_task_remain_second());
                            flFlowButton1.setClickable(false);
                            flFlowButton1.setEnabled(false);
                        } else {
                            // An earlier countdown still running is stopped, and the slot opens.
                            tvFloatButton1.startCountDown(0);
                            tvFloatButton1.setText("" + bubblesBean.getTxt());
                            flFlowButton1.setClickable(true);
                            flFlowButton1.setEnabled(true);
                        }
                        // Registered in both branches and captures this call's bubble, so a
                        // countdown that finishes later shows this bubble's text.
                        tvFloatButton1.setOnCountDownFinishListener(() -> {
                            tvFloatButton1.setText("" + bubblesBean.getTxt());
                            flFlowButton1.setClickable(true);
                            flFlowButton1.setEnabled(true);
                        });
                        flFlowButton1.setVisibility(VISIBLE);
                        flFlowButton1.startAnimation(upAnimation);
                        break;
                    // Works the same way as slot one but uses downAnimation.
                    case 1:
                        tvCount2.setText(bubblesBean.getCoin_num() == 0 ? "?" : "" + bubblesBean.getCoin_num());
                        if (bubblesBean.getNext_task_remain_second() > 0) {
                            tvFloatButton2.startCountDown(bubblesBean.getNext_task_remain_second());
                            flFlowButton2.setClickable(false);
                            flFlowButton2.setEnabled(false);
                        } else {
                            // An earlier countdown still running is stopped, and the slot opens.
                            tvFloatButton2.startCountDown(0);
                            tvFloatButton2.setText("" + bubblesBean.getTxt());
                            flFlowButton2.setClickable(true);
                            flFlowButton2.setEnabled(true);
                        }
                        tvFloatButton2.setOnCountDownFinishListener(() -> {
                            tvFloatButton2.setText("" + bubblesBean.getTxt());
                            flFlowButton2.setClickable(true);
                            flFlowButton2.setEnabled(true);
                        });
                        flFlowButton2.setVisibility(VISIBLE);
                        flFlowButton2.startAnimation(downAnimation);
                        break;
                    case 2:
                        // Slots 3 to 6 have no countdown and leave clickable and enabled as they
                        // were. They only get a count, a text and an animation.
                        flFlowButton3.setVisibility(VISIBLE);
                        tvCount3.setText(bubblesBean.getCoin_num() == 0 ? "?" : "" + bubblesBean.getCoin_num());
                        tvFloatButton3.setText("" + bubblesBean.getTxt());
                        flFlowButton3.startAnimation(upAnimation);
                        break;
                    case 3:
                        flFlowButton4.setVisibility(VISIBLE);
                        tvCount4.setText(bubblesBean.getCoin_num() == 0 ? "?" : "" + bubblesBean.getCoin_num());
                        tvFloatButton4.setText("" + bubblesBean.getTxt());
                        flFlowButton4.startAnimation(downAnimation);
                        break;
                    case 4:
                        flFlowButton5.setVisibility(VISIBLE);
                        tvCount5.setText(bubblesBean.getCoin_num() == 0 ? "?" : "" + bubblesBean.getCoin_num());
                        tvFloatButton5.setText("" + bubblesBean.getTxt());
                        flFlowButton5.startAnimation(upAnimation);
                        break;
                    case 5:
                        flFlowButton6.setVisibility(VISIBLE);
                        tvCount6.setText(bubblesBean.getCoin_num() == 0 ? "?" : "" + bubblesBean.getCoin_num());
                        tvFloatButton6.setText("" + bubblesBean.getTxt());
                        flFlowButton6.startAnimation(downAnimation);
                        break;
                }
            }
        }

        // Only the first two activity entries get a slot; any further entries are ignored.
        if (data.getDashboard_activities() != null && data.getDashboard_activities().size() > 0) {
            for (int i = 0; i < data.getDashboard_activities().size(); i++) {

                final MainPageBean.MainPageData.DashboardActivitiesBean bean = data.getDashboard_activities().get(i);
                switch (i) {
                    case 0:
                        flFlowButton7.setVisibility(VISIBLE);
                        AdImageLoader.loadImage("" + bean.getDisplay_img(), imgActivity7);

                        tvFloatButton7.setText("" + bean.getName());
                        // 未登录时先跳转登录页
                        flFlowButton7.setOnClickListener(v -> {
                            if (activity == null) return;
                            // An empty stored token counts as logged out. The tap then opens login
                            // and returns before the report.
                            if (StringUtils.isEmpty(PrefsManager.getInstance(activity).getAcctk())) {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                return;
                            }
                            // A SCHEMA jump opens a screen only for the divide-match URL. Other
                            // schema URLs open nothing but still reach the report below, and every
                            // other jumper type opens the URL in the web view.
                            if (bean.getJumper_type().contains("SCHEMA")) {
                                if (bean.getUrl().contains("wlwalk://divideMatchSteps")) {//跳转挑战赛界面
                                    activity.startActivity(new Intent(activity, DivideRaceActivity.class));
                                }
                            } else { //H5操作
                                CommWebViewActivity.launch(activity, bean.getUrl(), bean.getName());
                            }
                            AdReporter.report(activity, -108, 8001);
                        });

                        break;
                    case 1:
                        flFlowButton8.setVisibility(VISIBLE);
                        AdImageLoader.loadImage("" + bean.getDisplay_img(), imgActivity8);

                        tvFloatButton8.setText("" + bean.getName());
                        //跳转用webview打开指定url
                        flFlowButton8.setOnClickListener(v -> {
                            if (activity == null) return;
                            CommWebViewActivity.launch(activity, bean.getUrl(), bean.getName());
                            AdReporter.report(activity, -109, 8001);
                        });
                        break;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks, but onViewClicked still
     * sends its reports.
     */
    public void setOnBubbleClickListener(OnBubbleClickListener bubbleListener) {
        this.bubbleListener = bubbleListener;
    }

    //在消息泡上的点击
    public interface OnBubbleClickListener {
        /**
         * Gets the bubble's task key, coin count and type as strings built in onViewClicked.
         */
        void onBubbleClick(String taskKey, String coinNum, String type);
    }
}
