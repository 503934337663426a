/*
 * Receives a user's race record and lists of record items, with one call to show a list and
 * another to add to it.
 */
package app.race.callback;

import cn.lannenia.wlwalk.module.activity.bean.RaceRecordBean;

import app.web.host.ContextHolder;

import java.util.List;

public interface RaceRecordCallback extends ContextHolder {

    void showUserRecord(RaceRecordBean.UserRecord data);

    void showRecordList(List<RaceRecordBean.RaceRecordItem> list);

    void addRecordList(List<RaceRecordBean.RaceRecordItem> list);
}
