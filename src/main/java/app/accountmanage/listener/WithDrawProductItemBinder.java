/*
 * Styles one withdraw product row from its bean and wires its click to change the selection. The
 * activity owns the shared state: the selected index, the chosen product id and the withdraw
 * button. The binder reads and writes that state through the activity's static accessors and
 * redraws the list after each click. Binding alone updates the button only for row 0, so the
 * default first row is usable before any tap.
 */
package app.accountmanage.listener;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseViewHolder;
import cn.lannenia.wlwalk.module.accountmanage.bean.WithDrawProductBean;
import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.component.statistics.AdReporter;

/**
 * Binds one withdraw product row. The activity's selectedPosition is the index of the selected
 * row.
 */
public class WithDrawProductItemBinder implements BaseViewHolder.ItemCallback {
    /**
     * Gives access to the owning activity, and is the adapter notified after a selection change.
     */
    public final WithDrawProductAdapter adapter;

    public WithDrawProductItemBinder(WithDrawProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int flag) {

    }

    @Override
    public void onItemBound(BaseViewHolder holder, Object obj, final int position) {
        // Other item types are ignored, leaving the row untouched.
        if (obj instanceof WithDrawProductBean.WithDrawProductData) {
            final WithDrawProductBean.WithDrawProductData bean = (WithDrawProductBean.WithDrawProductData) obj;
            ConstraintLayout cl_parent = (ConstraintLayout) holder.getView(R.id.cl_parent);
            ImageView img_check_status = (ImageView) holder.getView(R.id.img_check_status);
            DinTextView tv_product_price = (DinTextView) holder.getView(R.id.tv_product_price);
            DinTextView tv_product_content = (DinTextView) holder.getView(R.id.tv_product_content);
            tv_product_price.getPaint().setFakeBoldText(true);
            FrameLayout fl_new_man = (FrameLayout) holder.getView(R.id.fl_new_man);
            // The price is divided by 100 as a float: 150 gives "1.5元" and 100 gives "1.0元".
            tv_product_price.setText(bean.getActual_price() / 100f + "元");
            tv_product_content.setText(bean.getName());
            // If the stored index is not below the list size, neither the selected style nor the
            // plain style is applied, and the row keeps its previous look.
            if (WithDrawActivity.getSelectedPosition(adapter.activity) < WithDrawActivity.getAdapter(adapter.activity).getData().size()) {
                if (WithDrawActivity.getSelectedPosition(adapter.activity) == position) {
                    cl_parent.setBackground(adapter.activity.getResources().getDrawable(R.drawable.bg_with_draw_product_selected));
                    img_check_status.setVisibility(View.VISIBLE);
                    tv_product_price.setTextColor(adapter.activity.getResources().getColor(R.color.color_57CC7E));
                    tv_product_content.setTextColor(adapter.activity.getResources().getColor(R.color.color_57CC7E));
                    // Only row 0 pushes its product id and buy state into the activity during
                    // binding; other rows do so only when clicked.
                    if (WithDrawActivity.getSelectedPosition(adapter.activity) == 0) {
                        WithDrawActivity.setProductId(adapter.activity, bean.getId());
                        if (bean.isCan_buy()) {
                            adapter.activity.tvWithDrawNow.setEnabled(true);
                            adapter.activity.tvWithDrawNow.setClickable(true);
                            adapter.activity.tvWithDrawNow.setText("立即提现");
                        } else {
                            adapter.activity.tvWithDrawNow.setEnabled(false);
                            adapter.activity.tvWithDrawNow.setClickable(false);
                            // The button shows the bean's can-not-buy message in place of its
                            // label.
                            adapter.activity.tvWithDrawNow.setText(bean.getCan_not_buy_msg());
                        }

                    }
                } else {
                    cl_parent.setBackground(adapter.activity.getResources().getDrawable(R.drawable.bg_with_draw_product_item));
                    img_check_status.setVisibility(View.GONE);
                    tv_product_price.setTextColor(adapter.activity.getResources().getColor(R.color.color_1D221E));
                    tv_product_content.setTextColor(adapter.activity.getResources().getColor(R.color.color_8B8B8B));
                }
            }
            // The listener captures this bind's position and bean, so the row must be rebound
            // whenever the data changes.
            cl_parent.setOnClickListener(v -> {
                WithDrawActivity.setSelectedPosition(adapter.activity, position);
                WithDrawActivity.setProductId(adapter.activity, bean.getId());
                if (bean.isCan_buy()) {
                    adapter.activity.tvWithDrawNow.setEnabled(true);
                    adapter.activity.tvWithDrawNow.setClickable(true);
                    adapter.activity.tvWithDrawNow.setText("立即提现");
                    // The report is sent only for a purchasable product.
                    JSONObject reportJson = new JSONObject();
                    try {
                        // Reads back the id that was just set from the bean, formatted as a
                        // string.
                        reportJson.put("product_id", "" + WithDrawActivity.getProductId(adapter.activity));
                        AdReporter.reportEvent(adapter.activity, -501, 8002, "",  reportJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    adapter.activity.tvWithDrawNow.setEnabled(false);
                    adapter.activity.tvWithDrawNow.setClickable(false);
                    adapter.activity.tvWithDrawNow.setText(bean.getCan_not_buy_msg());
                }
                // Redraws the list so the selected style moves to the tapped row.
                adapter.notifyDataSetChanged();
            });
            // The fl_new_man frame is shown only when the bean's first-special flag is set.
            fl_new_man.setVisibility(bean.isFirst_special_flag() ? View.VISIBLE : View.GONE);
        }
    }
}
