/*
 * Login response model: a BaseBean whose data holds the login result, which carries a new-user
 * flag, acctk, open_id, uid and a nested user profile. Every field is public and also has a plain
 * getter and setter, so it can be filled either directly or through accessors.
 */
package cn.lannenia.wlwalk.module.accountmanage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

public class LoginVO extends BaseBean {
    /**
     * Stays null until it is set, so callers must check it before reading the login fields.
     */
    public LoginBean data;

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer LoginVO instance.
     */
    public static class LoginBean {

        /**
         * Defaults to false when it is never set.
         */
        public boolean new_user_flag;
        public String acctk;
        public String open_id;
        /**
         * Held as a long and defaults to 0 when it is never set.
         */
        public long uid;
        /**
         * May be null when no profile is set, in which case the nested getters cannot be reached.
         */
        public UserBaseVoBean user_base_vo;

        public String getAcctk() {
            return acctk;
        }

        public String getOpen_id() {
            return open_id;
        }

        public long getUid() {
            return uid;
        }

        public UserBaseVoBean getUser_base_vo() {
            return user_base_vo;
        }

        public boolean isNew_user_flag() {
            return new_user_flag;
        }

        public void setAcctk(String acctk) {
            this.acctk = acctk;
        }

        public void setNew_user_flag(boolean new_user_flag) {
            this.new_user_flag = new_user_flag;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUser_base_vo(UserBaseVoBean user_base_vo) {
            this.user_base_vo = user_base_vo;
        }

        /**
         * Profile fields nested inside the login result; numeric fields default to 0 and strings
         * to null.
         */
        public static class UserBaseVoBean {

            public long id;
            public String nick_name;
            public String avatar;
            public int sex;
            public long create_time;
            /**
             * Numeric here, while UserInfoBean holds invite_code as a String, so moving the value
             * between the two models needs a conversion.
             */
            public long invite_code;

            public long getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getSex() {
                return sex;
            }

            public long getCreate_time() {
                return create_time;
            }

            public long getInvite_code() {
                return invite_code;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public void setInvite_code(long invite_code) {
                this.invite_code = invite_code;
            }
        }
    }
}
