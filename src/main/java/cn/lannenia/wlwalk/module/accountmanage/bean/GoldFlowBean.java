/*
 * Holds one page of ledger rows from the server; each row is a title, a time, a type and an
 * amount, all kept as text.
 */
package cn.lannenia.wlwalk.module.accountmanage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

import java.util.List;

/**
 * One page of a gold or money ledger. A row's type contains "Income" for money in.
 */
public class GoldFlowBean extends BaseBean {

    public List<GoldFlowData> data;

    public static class GoldFlowData {
        public String title;
        public String time;
        public String type;
        /**
         * Kept as the server's text; no number parsing happens here.
         */
        public String amount;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }
    }
}
