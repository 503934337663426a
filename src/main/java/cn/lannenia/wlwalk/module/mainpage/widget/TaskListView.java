/*
 * Builds a vertical list with one inflated row per task from a TaskBean, filling name,
 * description, reward and button text and choosing the button background from the task's status.
 * Tapping a row's button sends users without a stored account token, or a task without a status,
 * to the login screen. Otherwise unfinished or in-progress tasks with a key are handed to the
 * registered click listener. The listener and the context are fields read at click time, so a
 * listener set after setData still receives clicks.
 */
package cn.lannenia.wlwalk.module.mainpage.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.Nullable;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.TaskBean;
import cn.lannenia.wlwalk.other.Constance;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.core.common.component.statistics.AdReporter;
import app.device.PrefsManager;
import app.device.StringUtils;

public class TaskListView extends LinearLayout {
    public OnTaskClickListener clickListener;
    public Context context;
    public AdLoader adLoader;

    public TaskListView(Context context) {
        this(context, null);
    }

    public TaskListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
    }

    public void setAdLoad(AdLoader adLoad) {
        this.adLoader = adLoad;
    }

    /**
     * Rows are appended without removing existing children, so each call adds a full set;
     * data.data and its task list are dereferenced and must be non-null.
     */
    public void setData(TaskBean data) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < data.data.getTask_list().size(); i++) {
            final TaskBean.TaskData.TaskListBean task = data.data.getTask_list().get(i);
            // A substring match, so any key containing the watch-inspire-video key also triggers
            // the report, once per such row on every call.
            if (task.getKey().contains(Constance.TaskKey.watchInspireVideo)) {
                AdReporter.report(getContext(), -114, 8002);
            }
            // Inflated against this layout to get its layout params but not attached yet; addView
            // at the end of the loop attaches it.
            View taskItem = inflater.inflate(R.layout.item_layout_task, this, false);

            DinTextView name = taskItem.findViewById(R.id.tv_task_name);
            name.getPaint().setFakeBoldText(true);
            DinTextView itemReward = taskItem.findViewById(R.id.tv_reward_gold);
            DinTextView info = taskItem.findViewById(R.id.tv_task_info);
            DinTextView status = taskItem.findViewById(R.id.tv_status);

            LinearLayout ll_GoldParent = taskItem.findViewById(R.id.ll_gold_parent);

            // Prefixing "" turns any value into text, so a null button or description shows as the
            // word null.
            status.setText("" + task.getButton());
            info.setText("" + task.getDesc());

            // Statuses other than the three listed keep the layout's default background.
            if (!StringUtils.isEmpty(task.getTask_status())) {
                switch (task.getTask_status()) {
                    case "FINISHED":
                        status.setBackground(getResources().getDrawable(R.drawable.bg_task_reward_txt));
                        break;
                    case "UNFINISHED":
                    case "PROCESSING":
                        status.setBackground(getResources().getDrawable(R.drawable.bg_task_txt));
                        break;
                }
            }

            status.setOnClickListener(v -> {
                // Both checks run at click time, so a token saved after setData is honoured
                // without rebuilding the list.
                if (StringUtils.isEmpty(PrefsManager.getInstance(context).getAcctk()) || StringUtils.isEmpty(task.getTask_status())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // FINISHED matches neither branch, so tapping a finished task does nothing; both
                // matching branches forward the task the same way.
                if (task.getTask_status().contains("UNFINISHED")) {
                    if (clickListener != null && !StringUtils.isEmpty(task.getKey())) {
                        clickListener.onTaskClick(task);
                    }
                } else if (task.getTask_status().contains("PROCESSING")) {
                    if (clickListener != null && !StringUtils.isEmpty(task.getKey())) {
                        clickListener.onTaskClick(task);
                    }
                }
            });


            // A zero reward hides the whole gold group rather than showing 0.
            if (task.getReward() == 0) {
                ll_GoldParent.setVisibility(GONE);
            } else {
                itemReward.setText("" + task.getReward());
                ll_GoldParent.setVisibility(VISIBLE);
            }
            String taskName = "" + task.getName();
            // With a positive limit, progress is appended, e.g. name Walk with 1 of 3 done gives
            // Walk(1/3).
            if (task.getTimes_limit() > 0)
                taskName = taskName + "(" + task.getFinish_times() + "/" + task.getTimes_limit() + ")";
            name.setText(taskName);

           addView(taskItem);
        }
    }

    public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
        this.clickListener = onTaskClickListener;
    }

    public interface OnTaskClickListener {
        void onTaskClick(TaskBean.TaskData.TaskListBean task);
    }
}
