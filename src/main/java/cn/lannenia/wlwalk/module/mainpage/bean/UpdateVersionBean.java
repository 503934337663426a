/*
 * Describes the result of an update check under data: whether an update exists, whether it is
 * forced, the version name and code, a description and a link. Accessors mirror the public fields
 * without checks.
 */
package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

public class UpdateVersionBean extends BaseBean {

    public UpdateVersion data;

    public static class UpdateVersion {

        /**
         * force_flag is an int while update_flag is a boolean, so code that tests force_flag must
         * compare numbers; the meaning of each value is not set here.
         */
        public int force_flag;
        public boolean update_flag;
        public String version;
        /**
         * version_code is an int and version a String; this class compares neither with the
         * installed app.
         */
        public int version_code;
        public String version_desc;
        public String version_link;

        public int getForce_flag() {
            return force_flag;
        }

        public void setForce_flag(int force_flag) {
            this.force_flag = force_flag;
        }

        public boolean isUpdate_flag() {
            return update_flag;
        }

        public void setUpdate_flag(boolean update_flag) {
            this.update_flag = update_flag;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getVersion_desc() {
            return version_desc;
        }

        public void setVersion_desc(String version_desc) {
            this.version_desc = version_desc;
        }

        public String getVersion_link() {
            return version_link;
        }

        public void setVersion_link(String version_link) {
            this.version_link = version_link;
        }
    }
}
