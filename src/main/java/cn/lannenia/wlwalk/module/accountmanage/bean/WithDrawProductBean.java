/*
 * Model for a list of withdrawal products. Each entry carries a price, a name, a type, purchase
 * and click permissions, a message for why it cannot be bought, and a local selection flag. Fields
 * are public and mirrored by getters and setters.
 */
package cn.lannenia.wlwalk.module.accountmanage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

import java.util.ArrayList;

public class WithDrawProductBean extends BaseBean {
    /**
     * Stays null until it is set; callers must check it before iterating.
     */
    public ArrayList<WithDrawProductData>data;

    public static class WithDrawProductData {

        public long id;
        /**
         * The actual price is a float, while face_price is kept as a String, so comparing the two
         * needs a parse.
         */
        public float actual_price;
        public String name;
        public String type;
        public String face_price;
        /**
         * can_buy and can_click are separate flags, so an item can be clickable but not
         * purchasable; both default to false.
         */
        public boolean can_buy;
        public boolean can_click;
        /**
         * The only field with an explicit initial value. Its accessors are isCheck and setCheck,
         * named after the field without the is prefix.
         */
        public boolean isCheck = false;
        public boolean first_special_flag;
        /**
         * Text paired with can_buy; it is null when it is never set.
         */
        public String can_not_buy_msg;

        public long getId() {
            return id;
        }

        public float getActual_price() {
            return actual_price;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getFace_price() {
            return face_price;
        }

        public boolean isCan_buy() {
            return can_buy;
        }

        public boolean isCan_click() {
            return can_click;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setActual_price(float actual_price) {
            this.actual_price = actual_price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFace_price(String face_price) {
            this.face_price = face_price;
        }

        public void setCan_buy(boolean can_buy) {
            this.can_buy = can_buy;
        }

        public void setCan_click(boolean can_click) {
            this.can_click = can_click;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public boolean isFirst_special_flag() {
            return first_special_flag;
        }

        public void setFirst_special_flag(boolean first_special_flag) {
            this.first_special_flag = first_special_flag;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getCan_not_buy_msg() {
            return can_not_buy_msg;
        }

        public void setCan_not_buy_msg(String can_not_buy_msg) {
            this.can_not_buy_msg = can_not_buy_msg;
        }
    }
}
