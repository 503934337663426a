/*
 * Binds a TTAdBean ad to a small-ad card. It shows the card, sets the source icon and the feed
 * ad's description, and loads the first image. It then registers the whole card with the ad object
 * for clicks and creative interaction, passing a TouTiaoAdInteractionListener built on this
 * binder. Non-TTAdBean data is ignored.
 */
package app.accountmanage.listener;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseViewHolder;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

import app.device.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoAdViewHolderBinder implements BaseViewHolder.ItemCallback {

    public final MyWalletAdapter adapter;

    public TouTiaoAdViewHolderBinder(MyWalletAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemBound(BaseViewHolder holder, Object data, int position) {
        if (data instanceof TTAdBean) {
            TTAdBean item = (TTAdBean) data;

            ConstraintLayout cl_parent = (ConstraintLayout) holder.getView(R.id.cl_parent);
            cl_parent.setVisibility(View.VISIBLE);
            ImageView img_big = (ImageView) holder.getView(R.id.img_big);
            TextView tv_ad_txt = (TextView) holder.getView(R.id.tv_ad_txt);
            ImageView img_ad_source = (ImageView) holder.getView(R.id.img_ad_source);

            // A null image list ends binding right after the card is made visible, so no text,
            // icon or interaction registration is applied.
            if (item.getImageArray() == null)
                return;

            cl_parent.setVisibility(View.VISIBLE);

            img_ad_source.setImageResource(R.drawable.icon_toutiao);
            tv_ad_txt.setText(item.getTtFeedAd().getDescription() + "");

            // The card root is the only clickable view and also the only creative view, so a tap
            // anywhere on the card is registered with the ad.
            List<View> clickedViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            clickedViews.add(cl_parent);
            creativeViews.add(cl_parent);

            // An empty list skips the image load but, unlike a null list, still sets the text and
            // registers the card below.
            if (item.getImageArray().size() >= 1) {
                ImageLoader.getRequestManager(adapter.fragment.getContext())
                        .asDrawable()
                        .load(item.getImageArray().get(0))
                        .centerCrop()
                        .error(R.drawable.img_guanggao_noemal)
                        .placeholder(R.drawable.img_guanggao_noemal)
                        .into(img_big);
            }
            // 设置广告批次和广告资源使用的容器view,以及创意广告和可点击广告整卡区域
            item.getTouTiaoAd().registerViewForInteraction(cl_parent,
                    clickedViews,
                    creativeViews,
                    new TouTiaoAdInteractionListener(this)
            );
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
