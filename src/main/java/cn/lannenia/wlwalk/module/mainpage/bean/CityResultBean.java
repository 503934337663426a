package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseResultBean;

import java.util.ArrayList;

public class CityResultBean extends BaseResultBean {
    /**
     * data starts as an empty list rather than null.
     */
    public ArrayList<CityBean> data = new ArrayList<CityBean>();
}
