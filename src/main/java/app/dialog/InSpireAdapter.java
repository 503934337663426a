/*
 * Binds a list of InSpireBean.ContentData items through BaseQuickAdapter, filling each row's time
 * and text views from its item. The row layout id and the data list come from the caller.
 */
package app.dialog;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.dialog.CommAdDialog;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InSpireAdapter extends BaseQuickAdapter<InSpireBean.ContentData, BaseViewHolder> {

    public final CommAdDialog dialog;

    public InSpireAdapter(CommAdDialog dialog, int layoutResId, List<InSpireBean.ContentData> data) {
        super(layoutResId, data);
        this.dialog = dialog;
    }

    @Override
    public void convert(BaseViewHolder helper, InSpireBean.ContentData item) {
        // Called by the base adapter each time a row is bound, so it only sets text and keeps no
        // per-row state.
        helper.setText(R.id.timeTxt, item.getTime());
        helper.setText(R.id.contentTxt, item.getText());
    }

}
