/*
 * Recycler adapter for the wallet list, which mixes flow records with two kinds of ads.
 * getItemViewType maps each data object to a type number, and onCreateHolder inflates the matching
 * layout with its binder. Both ad types share the small-ad layout but use different binders. Every
 * binder reaches the fragment through this adapter's fragment field.
 */
package app.accountmanage.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseAdapter;
import cn.lannenia.wlwalk.component.adapter.BaseViewHolder;
import cn.lannenia.wlwalk.module.accountmanage.bean.GoldFlowBean;
import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletFragment;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;

public class MyWalletAdapter extends BaseAdapter {

    public final MyWalletFragment fragment;

    public MyWalletAdapter(MyWalletFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // The type numbers must match getItemViewType: 1 for flow records, 3 for ETKuaiMaAdData, 2
        // for everything else. Any other number leaves the holder null.
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(fragment.getActivity())
                        .inflate(R.layout.item_gold_flow, parent, false);
                viewHolder = new BaseViewHolder(view, new GoldFlowViewHolderBinder(this));
            }
            break;
            case 2: {
                View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_small_ad,
                        parent, false);
                viewHolder = new BaseViewHolder(view, new TouTiaoAdViewHolderBinder(this));
            }
            break;
            case 3: {
                View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_small_ad,
                        parent, false);
                viewHolder = new BaseViewHolder(view, new AdCardViewHolderBinder(this));
            }
            break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Object it = getData().get(position);
        if (it instanceof GoldFlowBean.GoldFlowData) {
            return 1;
        } else if (it instanceof ETKuaiMaAdData) {
            return 3;
        } else {
            // Every object that is neither a flow record nor an ETKuaiMaAdData falls to type 2,
            // and that binder renders only TTAdBean.
            return 2;
        }
    }


}
