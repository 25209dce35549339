/*
 * Makes a RecyclerView that shows footer views after the caller's items and calls back for more
 * data when the last data row comes into view. setAdapter wraps the given adapter in WrapAdapter,
 * which reports the inner count plus one position per footer and gives each footer its own view
 * type. Scroll events and idle events both run checkLoadMore. The isLoadingMore flag blocks
 * further callbacks until loadMoreComplete clears it. WrapAdapter reads the shared footViews list
 * on every call, so a footer added after setAdapter still shows.
 */
package com.weldenia.jubao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持底部 FootView 和上拉加载更多的 RecyclerView。
 * setAdapter 传入的 adapter 会被包一层，getAdapter 返回的是包装后的 adapter。
 * 滑到最后一条数据时回调一次 onLoadMore，直到调用 loadMoreComplete 才会再次回调。
 */
public class PullRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private boolean isLoadingMore;
    private WrapAdapter wrapAdapter;
    private final List<View> footViews = new ArrayList<>();

    public PullRecyclerView(Context context) {
        super(context);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter is not wrapped, so addFootView and checkLoadMore find no wrapper and do
        // nothing.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /**
     * 在列表末尾加一个 FootView，在 setAdapter 之后调用。
     */
    public void addFootView(View view) {
        footViews.add(view);
        if (wrapAdapter != null) {
            // A full refresh is needed because a new footer changes both the item count and the
            // view types past the data rows.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 本次加载结束，允许下一次上拉加载。
     */
    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // Checking again on idle lets a list that is already at the bottom start the next load
            // once loadMoreComplete has cleared the flag, even if no further onScrolled arrives.
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || isLoadingMore || wrapAdapter == null) {
            return;
        }
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Only the inner adapter's rows count as data. For example, with 10 rows and one footer, a
        // last visible position of 9 or 10 reaches the bottom, while 8 does not.
        int dataCount = wrapAdapter.inner.getItemCount();
        int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // 没有数据时不触发；最后一条数据（或其后的 FootView）可见即算到底
        if (dataCount > 0 && lastPosition >= dataCount - 1) {
            // The flag is set before the callback, so a listener that triggers checkLoadMore again
            // synchronously cannot start a second load.
            isLoadingMore = true;
            loadMoreListener.onLoadMore(lastPosition);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore(int lastPosition);
    }

    /**
     * 在数据后面追加 FootView 的 adapter，内部 adapter 的 notifyDataSetChanged 会转发出来。
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * FootView 的 viewType，用负数避免和内部 adapter 冲突。
         */
        private static final int TYPE_FOOT_BASE = Integer.MIN_VALUE / 2;

        private final Adapter inner;
        /**
         * Relays the inner adapter's onChanged as a full refresh of the wrapper, since the
         * RecyclerView observes the wrapper and not the inner adapter.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        private boolean isFoot(int position) {
            return position >= inner.getItemCount();
        }

        private boolean isFootType(int viewType) {
            // Footer types run from TYPE_FOOT_BASE to TYPE_FOOT_BASE plus the footer count minus
            // one. Starting at half of Integer.MIN_VALUE leaves room to add an index without
            // overflow.
            return viewType >= TYPE_FOOT_BASE && viewType < TYPE_FOOT_BASE + footViews.size();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + footViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isFoot(position)) {
                // The footer index is the position minus the data count. For example, with 10
                // rows, position 11 is footer 1 and gets TYPE_FOOT_BASE + 1.
                return TYPE_FOOT_BASE + position - inner.getItemCount();
            }
            return inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isFootType(viewType)) {
                View foot = footViews.get(viewType - TYPE_FOOT_BASE);
                // A footer added without layout params gets full width and wrap-content height, so
                // it spans the row.
                if (foot.getLayoutParams() == null) {
                    foot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(foot) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Footers have nothing to bind. Data rows come first, so their positions pass to the
            // inner adapter unchanged.
            if (!isFoot(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
