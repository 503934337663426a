/*
 * Carries a user's race history. RaceRecordBean does not extend BaseBean, unlike the other
 * response types here, so it has no members from that base. Its data holds a list of
 * RaceRecordItem entries for past periods and a single UserRecord with the user's totals.
 * RaceAdapter renders the list items one row each. Every accessor only reads or replaces a field,
 * and no field is derived from another.
 */
package cn.lannenia.wlwalk.module.activity.bean;

import java.util.List;

/**
 * @Description: 历史记录的实体
 */
public class RaceRecordBean {

    /**
     * Null until set; callers must check it before reading the list or the summary.
     */
    public RaceRecordData data;

    public RaceRecordData getData() {
        return data;
    }

    public void setData(RaceRecordData data) {
        this.data = data;
    }

    public static class RaceRecordData {
        /**
         * Stored by reference: the setter keeps the caller's list and the getter returns that same
         * list, so a list handed to an adapter reflects later changes made through it. It may also
         * be null when unset.
         */
        public List<RaceRecordItem>  history_divide_race_list;
        /**
         * A summary kept apart from the list; nothing here recomputes it from the items.
         */
        public UserRecord user_high_record;

        public List<RaceRecordItem>  getHistory_divide_race_list() {
            return history_divide_race_list;
        }

        public UserRecord getUser_high_record() {
            return user_high_record;
        }

        public void setHistory_divide_race_list(List<RaceRecordItem>  history_divide_race_list) {
            this.history_divide_race_list = history_divide_race_list;
        }

        public void setUser_high_record(UserRecord user_high_record) {
            this.user_high_record = user_high_record;
        }
    }

    /**
     * One past race. RaceAdapter shows race_period, jackpot_amount, reach_users, pick_reward and
     * race_status from it.
     */
    public static class RaceRecordItem {

        /**
         * The create, pick and reach times are longs, while every other field in this item is an
         * int.
         */
        public long create_time;
        public int id;
        public int jackpot_amount;
        public int pick_reward;
        public long pick_time;
        public int race_period;
        /**
         * RaceAdapter labels only the values 2, 3 and 4 and hides the label for any other value,
         * so the default 0 shows no status.
         */
        public int race_status;
        public int reach_steps;
        public long reach_time;
        /**
         * Shown through String.valueOf, so a missing value displays as "0".
         */
        public int reach_users;
        public int uid;

        public long getCreate_time() {
            return create_time;
        }

        public int getId() {
            return id;
        }

        public int getJackpot_amount() {
            return jackpot_amount;
        }

        public int getPick_reward() {
            return pick_reward;
        }

        public long getPick_time() {
            return pick_time;
        }

        public int getRace_period() {
            return race_period;
        }

        public int getRace_status() {
            return race_status;
        }

        public int getReach_steps() {
            return reach_steps;
        }

        public long getReach_time() {
            return reach_time;
        }

        public int getReach_users() {
            return reach_users;
        }

        public int getUid() {
            return uid;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJackpot_amount(int jackpot_amount) {
            this.jackpot_amount = jackpot_amount;
        }

        public void setPick_reward(int pick_reward) {
            this.pick_reward = pick_reward;
        }

        public void setPick_time(long pick_time) {
            this.pick_time = pick_time;
        }

        public void setRace_period(int race_period) {
            this.race_period = race_period;
        }

        public void setRace_status(int race_status) {
            this.race_status = race_status;
        }

        public void setReach_steps(int reach_steps) {
            this.reach_steps = reach_steps;
        }

        public void setReach_time(long reach_time) {
            this.reach_time = reach_time;
        }

        public void setReach_users(int reach_users) {
            this.reach_users = reach_users;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * Four per-user int totals that read 0 when unset. Nothing here checks them against the
     * history list; for example, join_times need not equal the list size.
     */
    public static class UserRecord {

        public int join_times;
        public int high_reward;
        public int high_step;
        public int total_reward;

        public int getJoin_times() {
            return join_times;
        }

        public int getHigh_reward() {
            return high_reward;
        }

        public int getHigh_step() {
            return high_step;
        }

        public int getTotal_reward() {
            return total_reward;
        }

        public void setJoin_times(int join_times) {
            this.join_times = join_times;
        }

        public void setHigh_reward(int high_reward) {
            this.high_reward = high_reward;
        }

        public void setHigh_step(int high_step) {
            this.high_step = high_step;
        }

        public void setTotal_reward(int total_reward) {
            this.total_reward = total_reward;
        }
    }
}
