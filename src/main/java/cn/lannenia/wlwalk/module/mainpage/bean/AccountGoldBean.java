/*
 * Holds account gold and money figures under data, as public int fields with matching getters and
 * setters; gold_to_money alone is a String. Nothing here links the fields: gold_balance is not
 * computed from gold_amount and gold_spend, for example, so every value must arrive already filled
 * in. Unset numbers read as 0, and data itself is null until assigned.
 */
package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

public class AccountGoldBean  extends BaseBean {

     public  AccountGoldData data;

    public static class AccountGoldData{
        public int money_amount;
        public int money_balance;
        /**
         * Kept as text, so any use of it as a number needs parsing first.
         */
        public String gold_to_money;
        public int gold_amount;
        public int gold_spend;
        public int gold_balance;

        public int today_gold_income;

        public int yes_money_income;

        /**
         * yes_gold_income's accessors sit above its declaration; member order in a class has no
         * effect.
         */
        public int getYes_gold_income() {
            return yes_gold_income;
        }
        public void setYes_gold_income(int yes_gold_income) {
            this.yes_gold_income = yes_gold_income;
        }
        public int yes_gold_income;

        public int getYes_money_income() {
            return yes_money_income;
        }

        public void setYes_money_income(int yes_money_income) {
            this.yes_money_income = yes_money_income;
        }
        public int getToday_gold_income() {
            return today_gold_income;
        }

        public void setToday_gold_income(int today_gold_income) {
            this.today_gold_income = today_gold_income;
        }

        public int getMoney_amount() {
            return money_amount;
        }

        public void setMoney_amount(int money_amount) {
            this.money_amount = money_amount;
        }

        public int getMoney_balance() {
            return money_balance;
        }

        public void setMoney_balance(int money_balance) {
            this.money_balance = money_balance;
        }

        public String  getGold_to_money() {
            return gold_to_money;
        }

        public void setGold_to_money(String  gold_to_money) {
            this.gold_to_money = gold_to_money;
        }

        public int getGold_amount() {
            return gold_amount;
        }

        public void setGold_amount(int gold_amount) {
            this.gold_amount = gold_amount;
        }

        public int getGold_spend() {
            return gold_spend;
        }

        public void setGold_spend(int gold_spend) {
            this.gold_spend = gold_spend;
        }

        public int getGold_balance() {
            return gold_balance;
        }

        public void setGold_balance(int gold_balance) {
            this.gold_balance = gold_balance;
        }


    }


}
