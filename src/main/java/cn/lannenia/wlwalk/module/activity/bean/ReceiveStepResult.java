/*
 * Carries the response to a step-receiving action. ReceiveStepResult extends BaseBean and adds
 * data, a ReceiveStepData holding a dialog's title, subtitle and content text, plus whether to
 * show the dialog and an int time. It has no reward fields, unlike RaceResultData. Every accessor
 * only reads or overwrites a field.
 */
package cn.lannenia.wlwalk.module.activity.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

public class ReceiveStepResult extends BaseBean {

    /**
     * Null until set, so check it before reading the dialog fields.
     */
    public ReceiveStepData data;

    public ReceiveStepData getData() {
        return data;
    }

    public void setData(ReceiveStepData data) {
        this.data = data;
    }

    public static class ReceiveStepData{

        public String content_text;
        public boolean show_dialog;
        public int show_dialog_time;
        /**
         * The spelling sub_tittle is used as it stands by the field, getter and setter, so any
         * code reading it must match that exact spelling.
         */
        public String sub_tittle;
        public String title_text;

        public String getContent_text() {
            return content_text;
        }

        public boolean getShow_dialog() {
            return show_dialog;
        }

        public int getShow_dialog_time() {
            return show_dialog_time;
        }

        public String getSub_tittle() {
            return sub_tittle;
        }

        public String getTitle_text() {
            return title_text;
        }

        public void setContent_text(String content_text) {
            this.content_text = content_text;
        }

        public void setShow_dialog(boolean show_dialog) {
            this.show_dialog = show_dialog;
        }

        public void setShow_dialog_time(int show_dialog_time) {
            this.show_dialog_time = show_dialog_time;
        }

        public void setSub_tittle(String sub_tittle) {
            this.sub_tittle = sub_tittle;
        }

        public void setTitle_text(String title_text) {
            this.title_text = title_text;
        }
    }
}
