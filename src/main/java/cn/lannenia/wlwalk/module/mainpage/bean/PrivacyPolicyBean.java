/*
 * Carries a block of policy text under data: content, a title, a link and left and right button
 * labels. All five are Strings that stay null until set, with plain getters and setters and no
 * checks.
 */
package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

public class PrivacyPolicyBean extends BaseBean {
    public PrivacyPolicyData data;

    public static class PrivacyPolicyData {
        public String content;
        public String left_btn;
        /**
         * Stored as an unchecked String; nothing here verifies that it is a well-formed URL.
         */
        public String link;
        public String right_btn;
        public String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLeft_btn() {
            return left_btn;
        }

        public void setLeft_btn(String left_btn) {
            this.left_btn = left_btn;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getRight_btn() {
            return right_btn;
        }

        public void setRight_btn(String right_btn) {
            this.right_btn = right_btn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }
}
