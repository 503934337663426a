/*
 * Adapter for the withdraw product list: each row is inflated from item_withdraw_product and
 * paired with a binder holding this adapter, through which it reaches the activity's selection
 * state.
 */
package app.accountmanage.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseAdapter;
import cn.lannenia.wlwalk.component.adapter.BaseViewHolder;
import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity;

public class WithDrawProductAdapter extends BaseAdapter {

    public final WithDrawActivity activity;

    public WithDrawProductAdapter(WithDrawActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against its parent without attaching, so the parent supplies the
        // layout params.
        return new BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_withdraw_product,
                viewGroup, false),new WithDrawProductItemBinder(this));
    }
}
