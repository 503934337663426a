/*
 * Holds the data for an inspire prompt: a BaseBean subclass whose one field, data, carries an
 * InSpireData with its title, subtitle, body and button text, task keys, reward amount and type,
 * dialog flags, and a list of ContentData time/text pairs. Each field is public and also has a
 * getter and setter that read and write that same field, so both routes see the same values.
 */
package cn.lannenia.wlwalk.other.ad.abbean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

import java.util.List;

public class InSpireBean extends BaseBean {


    /**
     * Null until something assigns it; callers must check it before reading any inner field.
     */
    public InSpireData data;

    public static class InSpireData {

        public String title_text;
        public String sub_title_text;
        public String account_exchange;
        public String content_text;
        public String inspire_btn;
        public String next_task_key;
        public String reward_type;
        public String task_key;
        public String type;
        /**
         * The field and its accessors isShow_didlog and setShow_didlog all use this spelling, so a
         * rename must change all three together.
         */
        public boolean show_didlog;
        /**
         * Both ints default to 0 when never set, so 0 cannot be told apart from a value that is
         * missing.
         */
        public int reward;
        public int show_dialog_time;
        /**
         * May be null; nothing here creates an empty list.
         */
        public List<ContentData> content_list;

        public String getTitle_text() {
            return title_text;
        }

        public String getSub_title_text() {
            return sub_title_text;
        }

        public String getAccount_exchange() {
            return account_exchange;
        }

        public String getContent_text() {
            return content_text;
        }

        public String getInspire_btn() {
            return inspire_btn;
        }

        public String getNext_task_key() {
            return next_task_key;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getTask_key() {
            return task_key;
        }

        public String getType() {
            return type;
        }

        public int getReward() {
            return reward;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that edits it changes the bean.
         */
        public List<ContentData> getContent_list() {
            return content_list;
        }

        public int getShow_dialog_time() {
            return show_dialog_time;
        }

        public boolean isShow_didlog() {
            return show_didlog;
        }

        public void setTitle_text(String title_text) {
            this.title_text = title_text;
        }

        public void setSub_title_text(String sub_title_text) {
            this.sub_title_text = sub_title_text;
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

        public void setNext_task_key(String next_task_key) {
            this.next_task_key = next_task_key;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public void setTask_key(String task_key) {
            this.task_key = task_key;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public void setShow_dialog_time(int show_dialog_time) {
            this.show_dialog_time = show_dialog_time;
        }

        public void setShow_didlog(boolean show_didlog) {
            this.show_didlog = show_didlog;
        }

        public void setContent_list(List<ContentData> content_list) {
            this.content_list = content_list;
        }
    }

    /**
     * Keeps time and text as plain strings; nothing here parses or checks either one.
     */
    public static class ContentData {

        public String time;
        public String text;

        public String getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
