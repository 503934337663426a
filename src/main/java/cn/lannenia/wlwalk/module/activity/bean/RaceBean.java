/*
 * Carries the race screen's data. RaceBean extends BaseBean and adds data, a RaceData that holds
 * two DivideRace snapshots and the activity buttons. DivideRace is a flat record of timestamps as
 * long values, counts and rewards as int values, two flags, and two button texts. No method
 * computes anything: each getter returns its field as stored and each setter overwrites it.
 * Because the fields are public, code may also bypass the accessors, and a field that is never
 * filled keeps its Java default.
 */
package cn.lannenia.wlwalk.module.activity.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

/**
 * @Description: 达标赛数据
 */
public class RaceBean extends BaseBean{

    /**
     * Stays null until set, so a chain such as getData().getGoing_divide_race() needs a null check
     * at each step.
     */
    public RaceData data;

    public RaceData getData() {
        return data;
    }

    public void setData(RaceData data) {
        this.data = data;
    }

    /**
     * Holds the race open for sign-up next and the race running now. Both use DivideRace, so
     * either may be null, and a field that does not apply to one stays at its default.
     */
    public static class RaceData{

        public DivideRace next_sign_up_divide_race;
        public DivideRace going_divide_race;
        /**
         * The same four-slot RaceActivities type, and its slots may be null in the same way.
         */
        public RaceActivities activity_buttons;


        public DivideRace getNext_sign_up_divide_race() {
            return next_sign_up_divide_race;
        }

        public DivideRace getGoing_divide_race() {
            return going_divide_race;
        }

        public RaceActivities getActivity_buttons() {
            return activity_buttons;
        }

        public void setNext_sign_up_divide_race(DivideRace next_sign_up_divide_race) {
            this.next_sign_up_divide_race = next_sign_up_divide_race;
        }

        public void setGoing_divide_race(DivideRace going_divide_race) {
            this.going_divide_race = going_divide_race;
        }

        public void setActivity_buttons(RaceActivities activity_buttons) {
            this.activity_buttons = activity_buttons;
        }
    }

    /**
     * One race period's state. Because the same type serves both the sign-up race and the running
     * race, a consumer must know which RaceData field it came from to read fields such as
     * has_sign_up correctly.
     */
    public static class DivideRace {
        //当前服务器时间
        public long current_time;
        /**
         * These race times are longs, like current_time above. Compare them against current_time
         * from the same object rather than the device clock, because current_time is the server's
         * time.
         */
        public long race_effective_time;
        public long race_expire_time;
        public int race_period;
        public String btn_tip;
        public int participants_count;
        public int reach_step;
        public int reach_step_person_count;
        public int jackpot_amount;
        public int my_steps;
        /**
         * A plain int code. This class defines no constants for it, and it defaults to 0 when
         * unset.
         */
        public int race_status;
        public int min_reach_reward;
        /**
         * The flag is read by two getters, getHas_reach_step and isHas_reach_step, which return
         * the same field.
         */
        public boolean has_reach_step;
        /**
         * extra_times and left_extra_times are independent ints. No code here keeps the remaining
         * count at or below the total, or lowers it when one is used.
         */
        public int extra_times;
        //剩余的赶集次数
        public int left_extra_times;
        //提交补偿步数按钮文案
        public String extra_step_btn_text;
        public int id;
        //当前是否已经报名
        public boolean has_sign_up;
        /**
         * Both reward ints read 0 when absent, which cannot be told apart from a real zero reward.
         */
        public int pre_reward;
        public int sign_up_reward;


        public long getCurrent_time() {
            return current_time;
        }

        public long getRace_effective_time() {
            return race_effective_time;
        }

        public long getRace_expire_time() {
            return race_expire_time;
        }

        public int getRace_period() {
            return race_period;
        }

        public String getBtn_tip() {
            return btn_tip;
        }

        public int getParticipants_count() {
            return participants_count;
        }

        public int getReach_step() {
            return reach_step;
        }

        public int getReach_step_person_count() {
            return reach_step_person_count;
        }

        public int getJackpot_amount() {
            return jackpot_amount;
        }

        public int getMy_steps() {
            return my_steps;
        }

        public int getRace_status() {
            return race_status;
        }

        public int getMin_reach_reward() {
            return min_reach_reward;
        }

        /**
         * Same result as isHas_reach_step; either accessor form may be used.
         */
        public boolean getHas_reach_step() {
            return has_reach_step;
        }

        public boolean getHas_sign_up() {
            return has_sign_up;
        }

        public int getExtra_times() {
            return extra_times;
        }

        /**
         * Plain overwrite. It sits among the getters but changes only extra_times, not
         * left_extra_times.
         */
        public void setExtra_times(int extra_times) {
            this.extra_times = extra_times;
        }

        /**
         * 那天是否达标
         *
         * @return true 达标
         */
        public boolean isHas_reach_step() {
            return has_reach_step;
        }

        /**
         * 是否已报名
         *
         * @return true 已报名
         */
        public boolean isHas_sign_up(){
            return has_sign_up;
        }

        public void setCurrent_time(long current_time) {
            this.current_time = current_time;
        }

        public void setRace_effective_time(long race_effective_time) {
            this.race_effective_time = race_effective_time;
        }

        public void setRace_expire_time(long race_expire_time) {
            this.race_expire_time = race_expire_time;
        }

        public void setRace_period(int race_period) {
            this.race_period = race_period;
        }

        public void setBtn_tip(String btn_tip) {
            this.btn_tip = btn_tip;
        }

        public void setParticipants_count(int participants_count) {
            this.participants_count = participants_count;
        }

        public void setReach_step(int reach_step) {
            this.reach_step = reach_step;
        }

        public void setReach_step_person_count(int reach_step_person_count) {
            this.reach_step_person_count = reach_step_person_count;
        }

        public void setJackpot_amount(int jackpot_amount) {
            this.jackpot_amount = jackpot_amount;
        }

        public void setMy_steps(int my_steps) {
            this.my_steps = my_steps;
        }

        public void setRace_status(int race_status) {
            this.race_status = race_status;
        }

        public void setMin_reach_reward(int min_reach_reward) {
            this.min_reach_reward = min_reach_reward;
        }

        public void setHas_reach_step(boolean has_reach_step) {
            this.has_reach_step = has_reach_step;
        }

        /**
         * 获取剩余的补偿次数
         */
        public int getLeft_extra_times() {
            return left_extra_times;
        }

        /**
         * Null if never set, so guard it before setting it as button text.
         */
        public String getExtra_step_btn_text() {
            return extra_step_btn_text;
        }

        /**
         * 获取达标赛id（本期）
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setHas_sign_up(boolean has_sign_up) {
            this.has_sign_up = has_sign_up;
        }

        public int getPre_reward() {
            return pre_reward;
        }

        public void setPre_reward(int pre_reward) {
            this.pre_reward = pre_reward;
        }

        public int getSign_up_reward() {
            return sign_up_reward;
        }

        public void setSign_up_reward(int sign_up_reward) {
            this.sign_up_reward = sign_up_reward;
        }

        public void setLeft_extra_times(int left_extra_times) {
            this.left_extra_times = left_extra_times;
        }

        public void setExtra_step_btn_text(String extra_step_btn_text) {
            this.extra_step_btn_text = extra_step_btn_text;
        }
    }
}
