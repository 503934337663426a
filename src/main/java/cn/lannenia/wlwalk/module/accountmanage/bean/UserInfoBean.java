/*
 * User profile response model: a BaseBean whose data holds a UserInfo with account, binding and
 * device fields. Every field is public and also has a plain getter and setter, so it can be filled
 * either directly or through accessors.
 */
package cn.lannenia.wlwalk.module.accountmanage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

public class UserInfoBean extends BaseBean {

    /**
     * Stays null until it is set, so callers must check it before reading the profile.
     */
    public UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer UserInfoBean instance.
     */
    public static class UserInfo{
        /**
         * An int code; this class attaches no meaning to its values, and it defaults to 0.
         */
        public int adolescent_type;
        public long id;
        public int sex;
        public long create_time;
        public String channel;
        /**
         * Held as a long and defaults to 0 when it is never set, as does wx_bind_time.
         */
        public long alipay_time;
        public long wx_bind_time;
        public String avatar;
        public String nick_name;
        /**
         * A String here, unlike LoginVO's nested profile, where invite_code is a long.
         */
        public String invite_code;
        /**
         * Held as a long, so it stores only digits and defaults to 0 when it is never set.
         */
        public long phone_no;
        public String device_id;
        /**
         * A long rather than a boolean, so callers compare it against a number.
         */
        public long visitor_flag;

        public int getAdolescent_type() {
            return adolescent_type;
        }

        public void setAdolescent_type(int adolescent_type) {
            this.adolescent_type = adolescent_type;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public long getAlipay_time() {
            return alipay_time;
        }

        public void setAlipay_time(long alipay_time) {
            this.alipay_time = alipay_time;
        }

        public long getWx_bind_time() {
            return wx_bind_time;
        }

        public void setWx_bind_time(long wx_bind_time) {
            this.wx_bind_time = wx_bind_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public long getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(long phone_no) {
            this.phone_no = phone_no;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public long getVisitor_flag() {
            return visitor_flag;
        }

        public void setVisitor_flag(long visitor_flag) {
            this.visitor_flag = visitor_flag;
        }
    }
}
