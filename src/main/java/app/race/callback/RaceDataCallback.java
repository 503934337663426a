/*
 * Receives race details and race results to display, and supplies a context through ContextHolder.
 */
package app.race.callback;

import cn.lannenia.wlwalk.module.activity.bean.RaceBean;
import cn.lannenia.wlwalk.module.activity.bean.RaceResultBean;

import app.web.host.ContextHolder;

public interface RaceDataCallback extends ContextHolder {

    void showRaceData(RaceBean.RaceData data);

    void showRaceResult(RaceResultBean.RaceResultData data);
}
