// Stand-in for javon LoaderRecyclerView's RecyclerArrayAdapter: an array adapter with headers, item clicks and a load-more footer.
package com.javon.loaderrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 0x40000000;
    private static final int TYPE_FOOTER = 0x50000000;
    private static final int TYPE_MORE = 0x60000000;

    private static final int MORE_NONE = 0;
    private static final int MORE_SHOW = 1;
    private static final int MORE_NO_MORE = 2;

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected List<T> mObjects;
    private final Context mContext;
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener moreListener;
    private OnItemClickListener itemClickListener;
    private int moreRes;
    private int noMoreRes;
    private int moreState = MORE_NONE;
    private boolean loading;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the item at this data position. */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    // ---- data ----

    public List<T> getmObjects() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    public void add(T object) {
        mObjects.add(object);
        moreArrived(1);
    }

    /** Appends a page. An empty page means there is no more to load. */
    public void addAll(Collection<? extends T> collection) {
        int n = collection == null ? 0 : collection.size();
        if (n > 0) mObjects.addAll(collection);
        moreArrived(n);
    }

    public void clear() {
        mObjects.clear();
        loading = false;
        if (moreListener != null) moreState = MORE_SHOW;
        notifyDataSetChanged();
    }

    private void moreArrived(int count) {
        loading = false;
        if (moreListener != null) moreState = count > 0 ? MORE_SHOW : MORE_NO_MORE;
        notifyDataSetChanged();
    }

    // ---- headers, footers ----

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void removeAllFooter() {
        footers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---- load more ----

    /** Shows the layout at the list's end and calls the listener when it comes into view. */
    public void setMore(int res, OnLoadMoreListener listener) {
        moreRes = res;
        moreListener = listener;
        moreState = MORE_SHOW;
    }

    public void setNoMore(int res) {
        noMoreRes = res;
    }

    /** Ends loading: the no-more layout shows at the list's end. */
    public void stopMore() {
        loading = false;
        moreState = moreListener == null ? MORE_NONE : MORE_NO_MORE;
        notifyDataSetChanged();
    }

    private int moreCount() {
        if (mObjects.isEmpty() || moreState == MORE_NONE) return 0;
        if (moreState == MORE_NO_MORE && noMoreRes == 0) return 0;
        return 1;
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // ---- adapter ----

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + footers.size() + moreCount();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        int p = position - headers.size();
        if (p < mObjects.size()) return getViewType(p);
        p -= mObjects.size();
        if (p < footers.size()) return TYPE_FOOTER + p;
        return TYPE_MORE + moreState;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new FixedHolder(headers.get(viewType - TYPE_HEADER).onCreateView(parent));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER).onCreateView(parent));
        }
        if (viewType == TYPE_MORE + MORE_SHOW || viewType == TYPE_MORE + MORE_NO_MORE) {
            int res = viewType == TYPE_MORE + MORE_SHOW ? moreRes : noMoreRes;
            View v = res != 0 ? LayoutInflater.from(parent.getContext()).inflate(res, parent, false) : new View(parent.getContext());
            return new FixedHolder(v);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition() - headers.size();
                if (itemClickListener != null && pos >= 0 && pos < mObjects.size()) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type >= TYPE_HEADER && type < TYPE_HEADER + headers.size()) {
            headers.get(type - TYPE_HEADER).onBindView(holder.itemView);
        } else if (type >= TYPE_FOOTER && type < TYPE_FOOTER + footers.size()) {
            footers.get(type - TYPE_FOOTER).onBindView(holder.itemView);
        } else if (type == TYPE_MORE + MORE_SHOW) {
            if (!loading && moreListener != null) {
                loading = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (moreListener != null) moreListener.onLoadMore();
                    }
                });
            }
        } else if (type < TYPE_HEADER) {
            int p = position - headers.size();
            holder.setData(getItem(p), p);
        }
    }

    /** Headers, footers and the more row take a whole row in a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int p = position - headers.size();
                    return p >= 0 && p < mObjects.size() ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    private static class FixedHolder extends BaseViewHolder<Object> {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
