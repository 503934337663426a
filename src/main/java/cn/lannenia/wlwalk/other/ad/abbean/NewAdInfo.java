/*
 * Holds a serializable ad record: a form string plus a WapperBean that pairs two AdItemBean
 * entries, priority_info and render_info. The accessors for the wrapper are named getWapper and
 * setWapper and act on the field ad_info_render_wapper, so code must use those names.
 */
package cn.lannenia.wlwalk.other.ad.abbean;

import java.io.Serializable;

public class NewAdInfo implements Serializable {

    public String form;
    public WapperBean ad_info_render_wapper;

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public WapperBean getWapper() {
        return ad_info_render_wapper;
    }

    public void setWapper(WapperBean wapper) {
        this.ad_info_render_wapper = wapper;
    }


    /**
     * Its setters take camelCase parameters but write the snake_case fields priority_info and
     * render_info.
     */
    public static class WapperBean implements Serializable {
        public AdItemBean priority_info;
        public AdItemBean render_info;

        public AdItemBean getRenderInfo() {
            return render_info;
        }

        public AdItemBean getPriorityInfo() {
            return priority_info;
        }

        public void setPriorityInfo(AdItemBean priorityInfo) {
            this.priority_info = priorityInfo;
        }

        public void setRenderInfo(AdItemBean renderInfo) {
            this.render_info = renderInfo;
        }
    }

}
