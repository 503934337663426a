/*
 * Response body for an ad-info request: BaseBean plus the NewAdInfo list that loadAd walks.
 */
package cn.lannenia.wlwalk.other.ad.abbean;

import cn.lannenia.wlwalk.component.base.bean.BaseBean;

import java.util.ArrayList;

public class AdInfoBean extends BaseBean {
    public ArrayList<NewAdInfo> data;

}
