/*
 * Carries a list of CityBean under data, initialised to an empty list rather than null.
 */
package cn.lannenia.wlwalk.module.mainpage.bean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

import java.util.ArrayList;

public class CityResultBean extends BaseBean {
    public ArrayList<CityBean> data = new ArrayList<CityBean>();
}
