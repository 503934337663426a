/*
 * Holds the result shown after a sign-in under data: a long reward with its type string, title and
 * button text, an account_exchange string, and whether and for how long to show a dialog. Fields
 * are public with getters and setters and carry no logic.
 */
package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

/**
 * 签到成功的bean
 */
public class SignSuccessBean extends BaseBean {

    public SignSuccessData data;

    public static class SignSuccessData {

        public String inspire_btn;
        /**
         * A long here, unlike the int reward figures in SignBean's entries.
         */
        public long reward;
        public String reward_type;
        public boolean show_dialog;
        /**
         * An int with no unit stated here; it defaults to 0, just as show_dialog defaults to
         * false.
         */
        public int show_dialog_time;
        public String title_text;
        public String account_exchange;

        public String getAccount_exchange() {
            return account_exchange;
        }

        public void setAccount_exchange(String account_exchange) {
            this.account_exchange = account_exchange;
        }

        public String getInspire_btn() {
            return inspire_btn;
        }

        public void setInspire_btn(String inspire_btn) {
            this.inspire_btn = inspire_btn;
        }

        public long getReward() {
            return reward;
        }

        public void setReward(long reward) {
            this.reward = reward;
        }

        public String getReward_type() {
            return reward_type;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        /**
         * show_dialog's getter and setter are split around show_dialog_time's pair; the order has
         * no effect.
         */
        public boolean isShow_dialog() {
            return show_dialog;
        }

        public int getShow_dialog_time() {
            return show_dialog_time;
        }

        public void setShow_dialog_time(int show_dialog_time) {
            this.show_dialog_time = show_dialog_time;
        }

        public void setShow_dialog(boolean show_dialog) {
            this.show_dialog = show_dialog;
        }

        public String getTitle_text() {
            return title_text;
        }

        public void setTitle_text(String title_text) {
            this.title_text = title_text;
        }
    }
}
