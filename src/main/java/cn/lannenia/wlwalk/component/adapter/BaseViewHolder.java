/*
 * Holds one list row and caches its child views by id. Binding and whole-row clicks go to an
 * ItemCallback supplied by whoever builds the holder.
 */
package cn.lannenia.wlwalk.component.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * A row whose views are found once by id, and whose binding and clicks go to its ItemCallback.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SparseArray<View> views = new SparseArray<>();
    public final ItemCallback callback;

    public BaseViewHolder(View itemView, ItemCallback callback) {
        super(itemView);
        this.callback = callback;
        itemView.setOnClickListener(this);
    }

    public View getView(int id) {
        // A missing id stores null, which reads as absent, so it is looked up again on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void bind(Object item, int position) {
        callback.onItemBound(this, item, position);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the row's position is not
        // known, such as during a pending update.
        callback.onItemClick(view, getAdapterPosition());
    }

    public interface ItemCallback {
        void onItemBound(BaseViewHolder holder, Object item, int position);

        void onItemClick(View view, int position);
    }
}
