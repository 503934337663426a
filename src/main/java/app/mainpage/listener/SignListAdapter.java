/*
 * Adapter for the daily sign-in list. Each holder inflates item_daily_sign and gets its own
 * SignItemHolderBinder pointing back at this adapter, which the binder uses to reach the gain
 * fragment.
 */
package app.mainpage.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseAdapter;
import cn.lannenia.wlwalk.component.adapter.BaseViewHolder;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;

public class SignListAdapter extends BaseAdapter {

    public final MainPageGainFragment fragment;

    public SignListAdapter(MainPageGainFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses one layout. Inflating with attachToRoot set to
        // false leaves attaching the row to the list, as a RecyclerView requires.
        return new BaseViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_daily_sign, parent, false), new SignItemHolderBinder(this));
    }
}
