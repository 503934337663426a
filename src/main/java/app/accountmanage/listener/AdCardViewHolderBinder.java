/*
 * Binds an ETKuaiMaAdData ad to a card row of MyWalletAdapter's list. It shows the card, fills in
 * the title, source icon and first image, counts an exposure, and puts touch and click listeners
 * on the card root. A click reports the click time plus the down and up coordinates held on the
 * adapter's fragment, then calls onClicked. Data of any other type is ignored, and onItemClick
 * does nothing.
 */
package app.accountmanage.listener;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseViewHolder;
import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletFragment;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;

import app.device.ImageLoader;

public class AdCardViewHolderBinder implements BaseViewHolder.ItemCallback {

    public final MyWalletAdapter adapter;

    public AdCardViewHolderBinder(MyWalletAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemBound(BaseViewHolder holder, Object data, int position) {
        // The adapter creates this binder for view type 3, and getItemViewType returns 3 only for
        // ETKuaiMaAdData, so this check normally passes; other objects leave the row untouched.
        if (data instanceof ETKuaiMaAdData) {
            ConstraintLayout cl_parent = (ConstraintLayout) holder.getView(R.id.cl_parent);
            cl_parent.setVisibility(View.VISIBLE);
            ImageView img_big = (ImageView) holder.getView(R.id.img_big);
            TextView tv_ad_txt = (TextView) holder.getView(R.id.tv_ad_txt);
            ImageView img_ad_source = (ImageView) holder.getView(R.id.img_ad_source);
            ETKuaiMaAdData item = (ETKuaiMaAdData) data;
            // The title, source icon, exposure count and image are applied only when at least one
            // image URL exists; the touch and click listeners below are attached in every case.
            if (item.imgurls != null && item.imgurls.size() >= 1) {
                cl_parent.setVisibility(View.VISIBLE);

                img_ad_source.setImageResource(R.drawable.icon_liyue);

                // 曝光计数
                item.onExposured();

                // Appending "" turns a null title into the text "null" instead of passing null to
                // setText.
                tv_ad_txt.setText(item.title + "");
                // Only the first URL is loaded, center-cropped, with the same default ad drawable
                // shown while loading and on failure.
                ImageLoader.getRequestManager(adapter.fragment.getContext())
                        .asDrawable()
                        .load(item.imgurls.get(0))
                        .centerCrop()
                        .error(R.drawable.img_guanggao_noemal)
                        .placeholder(R.drawable.img_guanggao_noemal)
                        .into(img_big);
            }

            // 添加敏感区
            cl_parent.setOnTouchListener(MyWalletFragment.getTouchListener(adapter.fragment));

            // 添加广告点击事件
            cl_parent.setOnClickListener(v -> {
                if (item != null) {
                    // The tracking values are set before onClicked runs, using the current time
                    // and the coordinates last stored on the fragment.
                    item.setClickTrackParas(System.currentTimeMillis(),
                            MyWalletFragment.getTouchDownX(adapter.fragment),
                            MyWalletFragment.getTouchDownY(adapter.fragment),
                            MyWalletFragment.getTouchX(adapter.fragment),
                            MyWalletFragment.getTouchY(adapter.fragment));
                    item.onClicked(false);
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
