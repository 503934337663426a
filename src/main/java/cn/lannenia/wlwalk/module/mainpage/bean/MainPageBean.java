/*
 * Models a main-page payload under data: a step count with its text, a button object, a display
 * flag and four lists of entries. Each entry kind is a nested static class with public fields and
 * getter and setter pairs. Nothing here validates, sorts or derives values; btn and every list
 * stay null until set, numbers start at 0 and booleans at false. Fields and accessors always
 * agree, because each accessor reads or writes its field directly.
 */
package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

import java.util.List;

public class MainPageBean extends BaseBean{
    public MainPageData data;

    public static class  MainPageData{

        /**
         * An int, so it cannot hold a count above 2,147,483,647, whereas
         * BtnBean.available_extra_reward_steps is a long.
         */
        public int steps;

        public String steps_below_txt;

        /**
         * Nothing in this class ties this flag to whether middle_activities is empty or null.
         */
        public boolean middle_is_display;

        public BtnBean btn;

        /**
         * The list keeps the order it was given in; the entries' own order field is not used to
         * sort it here.
         */
        public List<HotActivitiesBean> hot_activities;

        public List<BubblesBean> bubbles;
        public List<MiddleActivitiesBean>  middle_activities;

        public List<DashboardActivitiesBean>  dashboard_activities;



        /**
         * Has the same eight fields as DashboardActivitiesBean but is a separate type, so a list
         * of one cannot be assigned to the other's field, and edits to one class are not mirrored
         * in the other.
         */
        public static class HotActivitiesBean{

            public int order;

            /**
             * The four image strings are independent; none falls back to another when it is null.
             */
            public String short_img;

            public String display_img;

            public String icon_img;

            public String long_img;

            public String name;

            public String url;

            /**
             * A free String; no allowed values are defined here, and url is stored next to it
             * without any check.
             */
            public String jumper_type;

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getShort_img() {
                return short_img;
            }

            public void setShort_img(String short_img) {
                this.short_img = short_img;
            }

            public String getDisplay_img() {
                return display_img;
            }

            public void setDisplay_img(String display_img) {
                this.display_img = display_img;
            }

            public String getIcon_img() {
                return icon_img;
            }

            public void setIcon_img(String icon_img) {
                this.icon_img = icon_img;
            }

            public String getLong_img() {
                return long_img;
            }

            public void setLong_img(String long_img) {
                this.long_img = long_img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getJumper_type() {
                return jumper_type;
            }

            public void setJumper_type(String jumper_type) {
                this.jumper_type = jumper_type;
            }
        }

        /**
         * Shares txt, type, task_key, coin_num and ad_play_form with BtnBean, but has
         * next_task_remain_second in place of the button's can_click and extra-step count.
         */
        public static class BubblesBean{

            public String txt;

            public String type;


            public String task_key;

            public int coin_num;

            /**
             * A long stored as given; this class does not count it down.
             */
            public long next_task_remain_second;

            public String  ad_play_form;

            public int getCoin_num() {
                return coin_num;
            }

            public void setCoin_num(int coin_num) {
                this.coin_num = coin_num;
            }

            public long getNext_task_remain_second() {
                return next_task_remain_second;
            }

            public void setNext_task_remain_second(long next_task_remain_second) {
                this.next_task_remain_second = next_task_remain_second;
            }

            public String getAd_play_form() {
                return ad_play_form;
            }

            public void setAd_play_form(String ad_play_form) {
                this.ad_play_form = ad_play_form;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTask_key() {
                return task_key;
            }

            public void setTask_key(String task_key) {
                this.task_key = task_key;
            }
        }

        public static class BtnBean{

            /**
             * A long, unlike steps: a value such as 3,000,000,000 fits here but would overflow an
             * int.
             */
            public long available_extra_reward_steps;

            public String txt;

            public String type;

            public String task_key;

            public int coin_num;

            public String ad_play_form;

            /**
             * Its getter follows the boolean style, isCan_click, rather than get.
             */
            public boolean can_click;

            public boolean isCan_click() {
                return can_click;
            }

            public void setCan_click(boolean can_click) {
                this.can_click = can_click;
            }

            public String getAd_play_form() {
                return ad_play_form;
            }

            public void setAd_play_form(String ad_play_form) {
                this.ad_play_form = ad_play_form;
            }

            public int getCoin_num() {
                return coin_num;
            }

            public void setCoin_num(int coin_num) {
                this.coin_num = coin_num;
            }

            public long getAvailable_extra_reward_steps() {
                return available_extra_reward_steps;
            }

            public void setAvailable_extra_reward_steps(long available_extra_reward_steps) {
                this.available_extra_reward_steps = available_extra_reward_steps;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTask_key() {
                return task_key;
            }

            public void setTask_key(String task_key) {
                this.task_key = task_key;
            }
        }

        /**
         * Has no order field and only one image string, icon_img; it adds title and sub_title
         * instead.
         */
        public static class MiddleActivitiesBean{
            public String  icon_img;
            public String  jumper_type;
            public String  sub_title;
            public String  title;
            public String  url;

            public String getIcon_img() {
                return icon_img;
            }

            public void setIcon_img(String icon_img) {
                this.icon_img = icon_img;
            }

            public String getJumper_type() {
                return jumper_type;
            }

            public void setJumper_type(String jumper_type) {
                this.jumper_type = jumper_type;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Same fields as HotActivitiesBean; see the note there on keeping the two apart.
         */
        public static class DashboardActivitiesBean{

            public int order;

            public String short_img;

            public String display_img;

            public String icon_img;

            public String long_img;

            public String name;

            public String  url;

            public String  jumper_type;

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getShort_img() {
                return short_img;
            }

            public void setShort_img(String short_img) {
                this.short_img = short_img;
            }

            public String getDisplay_img() {
                return display_img;
            }

            public void setDisplay_img(String display_img) {
                this.display_img = display_img;
            }

            public String getIcon_img() {
                return icon_img;
            }

            public void setIcon_img(String icon_img) {
                this.icon_img = icon_img;
            }

            public String getLong_img() {
                return long_img;
            }

            public void setLong_img(String long_img) {
                this.long_img = long_img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getJumper_type() {
                return jumper_type;
            }

            public void setJumper_type(String jumper_type) {
                this.jumper_type = jumper_type;
            }
        }



        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public String getSteps_below_txt() {
            return steps_below_txt;
        }

        public void setSteps_below_txt(String steps_below_txt) {
            this.steps_below_txt = steps_below_txt;
        }

        public boolean isMiddle_is_display() {
            return middle_is_display;
        }

        public void setMiddle_is_display(boolean middle_is_display) {
            this.middle_is_display = middle_is_display;
        }

        /**
         * Returns the stored object itself, so changes made through it show up in this data.
         */
        public BtnBean getBtn() {
            return btn;
        }

        public void setBtn(BtnBean btn) {
            this.btn = btn;
        }

        /**
         * The list getters return the stored list, not a copy, so a caller editing the list
         * changes this bean.
         */
        public List<HotActivitiesBean> getHot_activities() {
            return hot_activities;
        }

        /**
         * The list setters store the caller's list reference as is.
         */
        public void setHot_activities(List<HotActivitiesBean> hot_activities) {
            this.hot_activities = hot_activities;
        }

        public List<BubblesBean> getBubbles() {
            return bubbles;
        }

        public void setBubbles(List<BubblesBean> bubbles) {
            this.bubbles = bubbles;
        }

        /**
         * This accessor pair reads and writes middle_activities under the name
         * middleActivitiesBeans, so a search for the field name will not find them.
         */
        public List<MiddleActivitiesBean> getMiddleActivitiesBeans() {
            return middle_activities;
        }

        public void setMiddleActivitiesBeans(List<MiddleActivitiesBean> middleActivitiesBeans) {
            this.middle_activities = middleActivitiesBeans;
        }

        public List<DashboardActivitiesBean> getDashboard_activities() {
            return dashboard_activities;
        }

        public void setDashboard_activities(List<DashboardActivitiesBean> dashboard_activities) {
            this.dashboard_activities = dashboard_activities;
        }
    }

}
