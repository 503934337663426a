/*
 * Fills a flow-record row of MyWalletAdapter with a GoldFlowData entry's title, time and signed
 * amount; other data types leave the row unchanged.
 */
package app.accountmanage.listener;

import android.view.View;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseViewHolder;
import cn.lannenia.wlwalk.module.accountmanage.bean.GoldFlowBean;
import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletFragment;
import cn.lannenia.wlwalk.other.widget.DinTextView;

public class GoldFlowViewHolderBinder implements BaseViewHolder.ItemCallback {

    public final MyWalletAdapter adapter;

    public GoldFlowViewHolderBinder(MyWalletAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemBound(BaseViewHolder holder, Object data, int position) {
        if (data instanceof GoldFlowBean.GoldFlowData) {
            GoldFlowBean.GoldFlowData gdata = (GoldFlowBean.GoldFlowData) data;
            DinTextView tv_reward_name = (DinTextView) holder.getView(R.id.tv_reward_name);
            DinTextView tv_reward_time = (DinTextView) holder.getView(R.id.tv_reward_time);
            DinTextView tv_reward = (DinTextView) holder.getView(R.id.tv_reward);
            // Appending "" shows a null title or time as the text "null".
            tv_reward_name.setText(gdata.getTitle() + "");
            tv_reward_time.setText(gdata.getTime() + "");
            // Any type containing "Income" (case-sensitive) gets "+"; every other type gets "-".
            String symbol = gdata.getType().contains("Income") ? "+" : "-";
            // The amount string is parsed as a double, so a non-numeric amount throws
            // NumberFormatException. Example: an amount of "250" shows "+2.5" when the fragment's
            // type is 2 and "+250.0" otherwise, since both branches print a double.
            double am = Double.valueOf(gdata.getAmount());
            // 类型为2时金额单位为分
            tv_reward.setText(symbol + (MyWalletFragment.getType(adapter.fragment) == 2 ? (am / 100.0) : Double.valueOf(gdata.getAmount())));
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

}
