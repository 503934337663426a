/*
 * Shows the user's race history: a header with total reward, number of races joined, best reward
 * and best step count, and a paged list of past races below it. initViews builds the list and asks
 * the presenter for the first load. The presenter answers through showUserRecord and
 * showRecordList, and each later page arrives through addRecordList after the load-more listener
 * raises currentPage. The back icon closes the screen.
 */
package cn.lannenia.wlwalk.module.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.DividerItemDecoration;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.module.activity.adapter.RaceAdapter;
import cn.lannenia.wlwalk.module.activity.bean.RaceRecordBean;
import cn.lannenia.wlwalk.module.activity.present.RaceRecordPresenter;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.core.common.component.statistics.AdReporter;
import app.race.callback.RaceRecordCallback;

import java.util.List;

public class RaceRecordActivity extends BaseMvpActivity<RaceRecordPresenter, RaceRecordCallback> implements RaceRecordCallback {

    @BindView(R.id.tv_title)
    public DinTextView mTvTitle;
    @BindView(R.id.total_reward_txt)
    public DinTextView mTotalRewardTxt;
    @BindView(R.id.race_time_txt)
    public DinTextView mRaceTimeTxt;
    @BindView(R.id.high_reward_txt)
    public DinTextView mHighRewardTxt;
    @BindView(R.id.high_steps_txt)
    public DinTextView mHighStepsTxt;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public RaceAdapter adapter;
    /**
     * Index of the last page requested. It starts at 1 for the first load, and each load-more call
     * raises it before asking for that page, so the second request is for page 2.
     */
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        trackWidth();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_record);
        // Binding must come after setContentView because it looks the views up in the inflated
        // layout, and initViews below uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        AdReporter.reportView(this, -3, 8001);
        mTvTitle.setText(getText(R.string.race_record));
        adapter = new RaceAdapter(R.layout.item_race_record);
        // The increment and request are posted to the RecyclerView, so they run on a later pass of
        // the UI loop rather than inside the adapter's own callback.
        adapter.setOnLoadMoreListener(() -> mRecyclerView.post(() -> {
                    currentPage++;
                    presenter.getMoreData(currentPage);
                })
                , mRecyclerView);
        // Comes after setOnLoadMoreListener, which is where the adapter is handed mRecyclerView.
        adapter.disableLoadMoreIfNotFullPage();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.div_trans_10dp);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(drawable));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // presenter is not declared here; it comes from BaseMvpActivity.
        presenter.getRaceRecord();
    }

    @Override
    public void showUserRecord(RaceRecordBean.UserRecord userRecord) {
        mTotalRewardTxt.setText(String.valueOf(userRecord.getTotal_reward()));
        mRaceTimeTxt.setText(String.valueOf(userRecord.getJoin_times()));
        mHighRewardTxt.setText(String.valueOf(userRecord.getHigh_reward()));
        mHighStepsTxt.setText(String.valueOf(userRecord.getHigh_step()));
    }

    @Override
    public void showRecordList(List<RaceRecordBean.RaceRecordItem> records) {
        // An empty first page shows the empty-state layout and turns load-more off, so no page-2
        // request is made. A non-empty page replaces any rows already shown.
        if (records.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty_view, mRecyclerView);
            adapter.setEnableLoadMore(false);
        } else {
            adapter.replaceData(records);
        }
    }

    @Override
    public void addRecordList(List<RaceRecordBean.RaceRecordItem> records) {
        // An empty page switches load-more off, and currentPage stays at the page that came back
        // empty. A non-empty page ends the loading state and appends its rows.
        if (records.isEmpty()) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.loadMoreComplete();
            adapter.addData(records);
        }
    }

    @Override
    public Class<RaceRecordPresenter> getPresenterClass() {
        return RaceRecordPresenter.class;
    }

    @Override
    public Class<RaceRecordCallback> getViewClass() {
        return RaceRecordCallback.class;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Opens this screen from any caller holding a Context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RaceRecordActivity.class));
    }

    @OnClick(R.id.img_back_icon)
    public void onViewClicked() {
        finish();
    }
}
