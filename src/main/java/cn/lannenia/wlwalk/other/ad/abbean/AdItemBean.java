/*
 * Plain serializable record of one ad item, with getters and setters. AdLoader uses master_enum to
 * pick the SDK, ad_id to load and report the ad, space and position for the report, and
 * screen_direction for TOUTIAO reward videos.
 */
package cn.lannenia.wlwalk.other.ad.abbean;

import java.io.Serializable;

public class AdItemBean implements Serializable {
    /*** 广告来源 eg:WELIADS、TOUTIAO、DKE */
    public String master_enum;
    /*** 广告id */
    public String ad_id;
    public String form;
    public String space;
    /**
     * Sent as a string in the ad report, for example 3 as "3".
     */
    public int position;
    /*** 走穿山甲广告的时候传 */
    public String screen_direction;
    public int sort;
    /**
     * Filled in by AdLoader.loadAd from the task key it is given, overwriting any value the item
     * arrived with.
     */
    public String task_key;

    public String getAd_id() {
        return ad_id;
    }

    public String getForm() {
        return form;
    }

    public String getMaster_enum() {
        return master_enum;
    }

    public int getPosition() {
        return position;
    }

    public String getScreen_direction() {
        return screen_direction;
    }

    public int getSort() {
        return sort;
    }

    public String getSpace() {
        return space;
    }

    public String getTask_key() {
        return task_key;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setMaster_enum(String master_enum) {
        this.master_enum = master_enum;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScreen_direction(String screen_direction) {
        this.screen_direction = screen_direction;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setTask_key(String task_key) {
        this.task_key = task_key;
    }

}
