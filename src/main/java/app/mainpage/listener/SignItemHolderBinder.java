/*
 * Fills one daily sign-in row from a SigninListBean and wires its tap. Status 2 means claimed: the
 * row shows "已领", grey reward text and a static claimed icon. Status 1 shows the ad reward with a
 * gold icon, a play icon with scale animation and a show report; tapping it reports a click and
 * requests the DAY_SIGN ad through the gain fragment's loader. Status 0 shows the day label and a
 * plain gold icon. The adapter reference gives access to the fragment for resources, the Activity
 * and the ad loader.
 */
package app.mainpage.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseViewHolder;
import cn.lannenia.wlwalk.module.mainpage.bean.SignBean;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.core.common.component.statistics.AdReporter;

/**
 * 签到点击监听
 */
public class SignItemHolderBinder implements BaseViewHolder.ItemCallback {

    public final SignListAdapter adapter;

    public SignItemHolderBinder(SignListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemBound(BaseViewHolder holder, Object item, int position) {
        // Items of any other type are skipped, so their row keeps whatever a previous bind left in
        // it.
        if (item instanceof SignBean.SignData.SigninListBean) {
            SignBean.SignData.SigninListBean bean = (SignBean.SignData.SigninListBean) item;
            TextView tvDay = ((DinTextView) holder.getView(R.id.tv_day));
            TextView tvGoldNumber = ((DinTextView) holder.getView(R.id.tv_reward_gold));
            TextView tvDailySignNumber = ((DinTextView) holder.getView(R.id.tv_reward));
            tvDailySignNumber.getPaint().setFakeBoldText(true);
            ImageView imgGold = (ImageView) holder.getView(R.id.img_reward_gold);
            ImageView imgStatus = (ImageView) holder.getView(R.id.img_status);
            // Status is read at click time, so a row that has become claimed ignores taps. Only
            // status 1 triggers the report and the ad request.
            holder.getView(R.id.cl_parent).setOnClickListener(v -> {
                if (bean.getStatus() == 1) {
                    AdReporter.reportClick(adapter.fragment.getActivity(), -107, 8002);
                    MainPageGainFragment.getAdLoader(adapter.fragment).getAdInfo("DAY_SIGN", 1, "day_sign_extra");
                }
            });
            // Rows are recycled, so every bind first resets visibility and colour. Without this
            // reset, a row reused after a status-1 item would keep showing the gold icon.
            imgGold.setVisibility(View.INVISIBLE);
            tvGoldNumber.setVisibility(View.INVISIBLE);
            tvDailySignNumber.setText(bean.getReward() + "");
            tvDailySignNumber.setTextColor(adapter.fragment.getResources().getColor(R.color.white));
            tvDailySignNumber.setVisibility(View.VISIBLE);
            // For example, day 3 with status 0 shows "3天" and its daily reward in white. Status 2
            // replaces the day label with "已领".
            if (bean.getStatus() == 2) {
                tvDay.setText("已领");
                tvDailySignNumber.setTextColor(adapter.fragment.getResources().getColor(R.color.color_B2B2B2));
                imgStatus.setImageResource(R.drawable.icon_gold_yiling);
                imgStatus.clearAnimation();
            } else {
                tvDay.setText(bean.getDay() + "天");
                // For example, an ad_reward of 300 shows "300" beside the gold icon and hides the
                // daily reward. A show event is reported on every bind, including rebinds while
                // scrolling.
                if (bean.getStatus() == 1) {
                    imgGold.setVisibility(View.VISIBLE);
                    tvGoldNumber.setVisibility(View.VISIBLE);
                    tvDailySignNumber.setVisibility(View.GONE);
                    tvGoldNumber.setText(bean.getAd_reward() + "");
                    imgStatus.setImageResource(R.drawable.icon_bofang);
                    AdReporter.reportShow(adapter.fragment.getActivity(), -107, 8002);
                    imgStatus.startAnimation(MainPageGainFragment.getScaleAnimation(adapter.fragment));
                } else if (bean.getStatus() == 0) {
                    imgStatus.setImageResource(R.drawable.home_icon_gold);
                    imgStatus.clearAnimation();
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
