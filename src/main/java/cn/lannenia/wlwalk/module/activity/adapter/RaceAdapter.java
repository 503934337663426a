/*
 * Fills one list row from a past race record. BaseQuickAdapter calls convert for each row with
 * that row's view holder and item. The method writes four values as text, then sets the status
 * label's text and color from race_status, or hides the label.
 */
package cn.lannenia.wlwalk.module.activity.adapter;

import android.support.v4.content.ContextCompat;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.activity.bean.RaceRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @Description: 历史活动适配器
 */
public class RaceAdapter extends BaseQuickAdapter<RaceRecordBean.RaceRecordItem,BaseViewHolder> {

    public RaceAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, RaceRecordBean.RaceRecordItem item) {
        // The period label is built by concatenation, so a race_period of 12 gives "达标赛-12期".
        helper.setText(R.id.race_period_txt,  "达标赛-" + item.getRace_period() + "期");
        // String.valueOf turns these ints into plain digits, so a default of 0 shows as "0" rather
        // than blank.
        helper.setText(R.id.reward_pool_txt,String.valueOf(item.getJackpot_amount()));
        helper.setText(R.id.qualified_number_txt,String.valueOf(item.getReach_users()));
        helper.setText(R.id.reward_count_txt,String.valueOf(item.getPick_reward()));
        // Rows are recycled, so the status label is shown again first. Without this, a row once
        // hidden by the final else branch would stay hidden after it is rebound to an item with
        // status 2, 3 or 4.
        helper.setVisible(R.id.race_status_txt,true);

        // Only status codes 2, 3 and 4 get a label. For example, status 3 sets "未达标" with
        // color_3DC463, and status 4 gets the same color. Any other value, including the int
        // default 0, falls to the else branch and hides the label.
        if (item.getRace_status() == 2){
            helper.setText(R.id.race_status_txt, "已达标");
            helper.setTextColor(R.id.race_status_txt, ContextCompat.getColor(mContext,R.color.color_FC5346));
        }else if(item.getRace_status() == 3){
            helper.setText(R.id.race_status_txt, "未达标");
            helper.setTextColor(R.id.race_status_txt, ContextCompat.getColor(mContext,R.color.color_3DC463));
        }else if (item.getRace_status() == 4){
            helper.setText(R.id.race_status_txt, "已领取");
            helper.setTextColor(R.id.race_status_txt, ContextCompat.getColor(mContext,R.color.color_3DC463));
        }else {
            helper.setVisible(R.id.race_status_txt,false);
        }
    }
}
