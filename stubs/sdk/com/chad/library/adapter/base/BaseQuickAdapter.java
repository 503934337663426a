// Small replacement for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by any
// registry): one row layout bound by convert(), an optional empty view, and load-more on the last row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Rows are held by a plain BaseViewHolder, so K must be BaseViewHolder itself. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    protected Context mContext;
    protected List<T> mData;

    private final int layoutResId;
    private View emptyView;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean onlyWhenFullPage;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data != null ? data : new ArrayList<T>();
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    /** Shown as the only row while there is no data. */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        emptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    // ---- load more ----

    /** Turns load-more on: the listener is called when the last row is bound. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnabled = true;
        this.loading = false;
    }

    /** From now on, load-more asks only while the rows overflow the list (it can scroll). */
    public void disableLoadMoreIfNotFullPage() {
        // The library's BaseQuickAdapter instead checks once, shortly after the call, and turns
        // load-more off when the rows do not fill the list; here the flag stays and the check
        // repeats at every last-row bind.
        onlyWhenFullPage = true;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        loading = false;
    }

    /** The requested page has arrived; the next last-row bind may ask again. */
    public void loadMoreComplete() {
        // Only the flag is cleared, as there is no load-more row here; the library adds one after
        // the data, asks for more when that row is bound, and shows the loading or complete state
        // in it.
        loading = false;
    }

    private void onLastRowBound() {
        if (!loadMoreEnabled || loading || loadMoreListener == null) {
            return;
        }
        loading = true;
        if (!onlyWhenFullPage) {
            loadMoreListener.onLoadMoreRequested();
            return;
        }
        final RecyclerView rv = recyclerView;
        if (rv == null) {
            loading = false;
            return;
        }
        // Whether the page is full is known only after the current layout pass.
        rv.post(() -> {
            if (!loadMoreEnabled || loadMoreListener == null) {
                loading = false;
            } else if (rv.canScrollVertically(1) || rv.canScrollVertically(-1)) {
                loadMoreListener.onLoadMoreRequested();
            } else {
                loading = false;
            }
        });
    }

    // ---- RecyclerView.Adapter ----

    private boolean showingEmpty() {
        return mData.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        return showingEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showingEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY && emptyView != null) {
            FrameLayout box = new FrameLayout(mContext);
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            int width = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            box.addView(emptyView, new FrameLayout.LayoutParams(width, height));
            return (K) new BaseViewHolder(box);
        }
        View row = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        // Always a plain BaseViewHolder, where the library builds the holder class named by K by
        // reflection.
        return (K) new BaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        convert(holder, mData.get(position));
        if (position == mData.size() - 1) {
            onLastRowBound();
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
