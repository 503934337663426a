/*
 * Holds a sign-in summary under data: a duration_days count, two flags and a list of per-day
 * entries. Each entry has a day number, a tag, reward figures and a status code. Fields are public
 * with getters and setters; signin_list is null until set and keeps whatever order it was given.
 */
package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

import java.util.List;

public class SignBean extends BaseBean {

    public SignData data;

    public static class SignData {

        /**
         * Stored as given; nothing here checks it against the size of signin_list.
         */
        public int duration_days;
        /**
         * The two flags are independent of each other and both default to false.
         */
        public boolean has_signin_ad;
        public boolean has_signin;
        public List<SigninListBean> signin_list;


        public int getDuration_days() {
            return duration_days;
        }

        public void setDuration_days(int duration_days) {
            this.duration_days = duration_days;
        }

        public boolean isHas_signin_ad() {
            return has_signin_ad;
        }

        public void setHas_signin_ad(boolean has_signin_ad) {
            this.has_signin_ad = has_signin_ad;
        }

        public boolean isHas_signin() {
            return has_signin;
        }

        public void setHas_signin(boolean has_signin) {
            this.has_signin = has_signin;
        }

        public List<SigninListBean> getSignin_list() {
            return signin_list;
        }

        public void setSignin_list(List<SigninListBean> signin_list) {
            this.signin_list = signin_list;
        }

        public static class SigninListBean {

            public int day;
            public String tag;
            /**
             * reward and got_reward are ints while ad_reward is a String, so the ad value cannot
             * be added to them without parsing.
             */
            public int reward;
            public int got_reward;
            public String ad_reward;
            /**
             * A bare int; the meaning of each value is not defined in this class.
             */
            public int status;

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getReward() {
                return reward;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            public int getGot_reward() {
                return got_reward;
            }

            public void setGot_reward(int got_reward) {
                this.got_reward = got_reward;
            }

            public String getAd_reward() {
                return ad_reward;
            }

            public void setAd_reward(String ad_reward) {
                this.ad_reward = ad_reward;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
