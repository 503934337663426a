/*
 * Feeds a RecyclerView from one list of plain objects that the adapter owns. Subclasses build the
 * holders, and each bound row passes its item and position to its holder. setData and addData
 * change the list and tell the view which rows changed.
 */
package cn.lannenia.wlwalk.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over plain objects; each row's holder binds its item through its ItemCallback.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public Context context;
    /**
     * Owned by the adapter: setData copies items into it and does not keep the caller's list.
     */
    public List<Object> data = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder onCreateHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the live list, so changes made through it reach no observer until the adapter is
     * notified.
     */
    public List<Object> getData() {
        return data;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(int position, Object item) {
        // position must lie in 0..size, or ArrayList.add throws IndexOutOfBoundsException; the
        // single-row notice leaves the other rows' views as they are.
        data.add(position, item);
        notifyItemInserted(position);
    }
}
