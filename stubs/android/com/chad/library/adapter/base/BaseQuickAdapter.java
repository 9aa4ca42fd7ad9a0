/*
 * Imitates the library's adapter with one row layout, an empty view and load-more, but it adds no
 * header, footer or load-more row, so getItemCount counts only the data, or the single empty row.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: a RecyclerView adapter over the
 * caller's own list (kept by reference, so callers edit it and notify), one row layout bound through
 * convert, item / item-child / long clicks, an empty view while the list is empty, and load-more:
 * binding the last row asks the RequestLoadMoreListener for the next page until loadMoreEnd.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    private static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // The library notifies only the inserted range, while this stub redraws the whole list.
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyLayout = new FrameLayout(emptyView.getContext());
        mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** The page asked for has arrived and more may follow. */
    public void loadMoreComplete() {
        mLoading = false;
        mLoadMoreEnd = false;
    }

    /** Every page is loaded: no further requests. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    /** The page failed; the next bind of the last row asks again. */
    public void loadMoreFail() {
        // The library shows a failure footer that retries when tapped, but this stub shows none.
        mLoading = false;
    }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    private boolean showsEmptyView() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return (K) new BaseViewHolder(mEmptyLayout);
        }
        // A plain BaseViewHolder is made whatever K is, while the library creates K by reflection,
        // so a subclass holder type gets no instance of its own here.
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClick(this, v, position);
        });
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && mLoadMoreEnable && mLoadMoreListener != null
                && !mLoading && !mLoadMoreEnd) {
            mLoading = true;
            // Posted: the listener changes the list, which must not happen during a layout pass.
            View host = mRecyclerView != null ? mRecyclerView : holder.itemView;
            host.post(() -> mLoadMoreListener.onLoadMoreRequested());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == EMPTY_VIEW ? grid.getSpanCount() : rows.getSpanSize(position);
                }
            });
        }
    }

    void onChildClick(View view, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
