/*
 * Holds up to four activity buttons in fixed slots, two on the left and two on the right. Each
 * slot is an ActivityButton carrying a jumper type, a title, a url and an icon image string. The
 * fields are public and also have accessors, so they can be filled either way. A slot that is
 * never set stays null, so check each one before reading its strings. RaceBean.RaceData reaches
 * these buttons through activity_buttons.
 */
package cn.lannenia.wlwalk.module.activity.bean;

public class RaceActivities {

    public ActivityButton left_one;
    public ActivityButton left_two;
    public ActivityButton right_one;
    public ActivityButton right_two;

    public ActivityButton getLeft_one() {
        return left_one;
    }

    public ActivityButton getLeft_two() {
        return left_two;
    }

    public ActivityButton getRight_one() {
        return right_one;
    }

    public ActivityButton getRight_two() {
        return right_two;
    }

    public void setLeft_one(ActivityButton left_one) {
        this.left_one = left_one;
    }

    public void setLeft_two(ActivityButton left_two) {
        this.left_two = left_two;
    }

    public void setRight_one(ActivityButton right_one) {
        this.right_one = right_one;
    }

    public void setRight_two(ActivityButton right_two) {
        this.right_two = right_two;
    }

    /**
     * One button's data, made of four strings stored exactly as given; nothing here parses or
     * checks them.
     */
    public static class ActivityButton {

        /**
         * Kept as a free-form string. No constant or check in this class limits which values it
         * may hold.
         */
        public String jumper_type;
        public String title;
        public String url;
        public String icon_img;

        public String getJumper_type() {
            return jumper_type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public void setJumper_type(String jumper_type) {
            this.jumper_type = jumper_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }
    }
}
