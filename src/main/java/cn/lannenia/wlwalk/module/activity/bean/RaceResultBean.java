/*
 * Carries the result of a race action for display. RaceResultBean extends BaseBean and adds data,
 * a RaceResultData that holds dialog title and content text, a button text, a reward amount and
 * type, whether and how long to show the dialog, and whether the day's target was reached. Each
 * accessor reads or overwrites one field, and toString gives a one-line dump for logging.
 */
package cn.lannenia.wlwalk.module.activity.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

public class RaceResultBean extends BaseBean {

    /**
     * Null until set, so check it before reading any result field.
     */
    public RaceResultData data;

    public RaceResultData getData() {
        return data;
    }

    public void setData(RaceResultData data) {
        this.data = data;
    }

    public static class RaceResultData {

        public String account_exchange;
        public String content_text;
        public String inspire_btn;
        /**
         * The reward amount is an int, while reward_type is a free-form string with no values
         * defined here.
         */
        public int reward;
        public String reward_type;
        public boolean show_dialog;
        /**
         * An int that reads 0 when unset. It is stored beside show_dialog, but nothing here ties
         * the two together.
         */
        public int show_dialog_time;
        public String title_text;
        //当天是否达标
        public boolean has_reach_step;

        public String getAccount_exchange() {
            return account_exchange;
        }

        public String getContent_text() {
            return content_text;
        }

        public String getInspire_btn() {
            return inspire_btn;
        }

        public int getReward() {
            return reward;
        }

        public String getReward_type() {
            return reward_type;
        }

        /**
         * This flag uses a get prefix, while has_reach_step below uses an is prefix; both just
         * return the stored field.
         */
        public boolean getShow_dialog() {
            return show_dialog;
        }

        public int getShow_dialog_time() {
            return show_dialog_time;
        }

        public String getTitle_text() {
            return title_text;
        }

        public void setAccount_exchange(String account_exchange) {
            this.account_exchange = account_exchange;
        }

        public void setContent_text(String content_text) {
            this.content_text = content_text;
        }

        public void setInspire_btn(String inspire_btn) {
            this.inspire_btn = inspire_btn;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public void setShow_dialog(boolean show_dialog) {
            this.show_dialog = show_dialog;
        }

        public void setShow_dialog_time(int show_dialog_time) {
            this.show_dialog_time = show_dialog_time;
        }

        public void setTitle_text(String title_text) {
            this.title_text = title_text;
        }

        public boolean isHas_reach_step() {
            return has_reach_step;
        }

        public void setHas_reach_step(boolean has_reach_step) {
            this.has_reach_step = has_reach_step;
        }

        @Override
        public String toString() {
            // Lists eight fields under the label "RaceResultBean". has_reach_step is not among
            // them, so it never appears in this output.
            return "RaceResultBean{" +
                    "account_exchange='" + account_exchange + '\'' +
                    ", content_text='" + content_text + '\'' +
                    ", inspire_btn='" + inspire_btn + '\'' +
                    ", reward=" + reward +
                    ", reward_type='" + reward_type + '\'' +
                    ", show_dialog=" + show_dialog +
                    ", show_dialog_time=" + show_dialog_time +
                    ", title_text='" + title_text + '\'' +
                    '}';
        }
    }
}
