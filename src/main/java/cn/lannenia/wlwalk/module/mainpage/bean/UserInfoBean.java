/*
 * Models the user-info response. The status field that MainPageGainPresent reads comes from
 * BaseBean, and data holds the user record as public fields that also have plain getters and
 * setters.
 */
package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

/**
 * 类描述：用户信息
 */
public class UserInfoBean extends BaseBean {

    /**
     * Payload of the response. MainPageGainPresent hands the bean to the view only when status
     * equals 1000, and it checks nothing inside data.
     */
    public UserInfoData data;

    /**
     * Static nested, so an instance needs no enclosing UserInfoBean.
     */
    public static class UserInfoData {
        public String avatar;
        public long create_time;
        public long id;//用户ID
        public long invite_code;//邀请码
        public String nick_name;
        public long phone_no;
        public int sex;//性别

        /**
         * Each accessor reads or writes its public field directly, with no validation or
         * conversion.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(long invite_code) {
            this.invite_code = invite_code;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public long getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(long phone_no) {
            this.phone_no = phone_no;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
