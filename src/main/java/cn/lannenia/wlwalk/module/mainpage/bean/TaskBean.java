package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

import java.util.List;

/**
 * The task center: one row per task, with its progress and reward.
 */
public class TaskBean extends BaseBean {

    public TaskData data;

    public static class TaskData {
        public List<TaskListBean> task_list;

        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        /**
         * task_status is UNFINISHED, PROCESSING or FINISHED; times_limit 0 means no limit.
         */
        public static class TaskListBean {
            public String key;
            public String name;
            public String desc;
            public String button;
            public String task_status;
            public int reward;
            public int times_limit;
            public int finish_times;
            public String target_url;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getButton() {
                return button;
            }

            public String getTask_status() {
                return task_status;
            }

            public int getReward() {
                return reward;
            }

            public int getTimes_limit() {
                return times_limit;
            }

            public int getFinish_times() {
                return finish_times;
            }

            public String getTarget_url() {
                return target_url;
            }
        }
    }
}
