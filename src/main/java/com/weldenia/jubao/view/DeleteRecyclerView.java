/*
 * A RecyclerView whose rows slide left to reveal a delete button, driven by a small touch state
 * machine. onInterceptTouchEvent records the down point and decides whether to take the gesture:
 * for a horizontal drag, for closing an open row, or to dispatch a tap itself. Once it takes the
 * gesture, onTouchEvent drags the row, then settles it open or closed on release. mOpenItem is the
 * single open row, and mTouchItem is the row under the current gesture. Row and delete click
 * listeners are bound as children attach, so a real tap and a performClick take the same path.
 */
package com.weldenia.jubao.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.weldenia.jubao.R;

/**
 * 可左滑删除的列表。每行是横向 LinearLayout：内容（item_layout）铺满宽度，
 * 删除按钮（item_delete）在屏幕右侧外面，左滑时整行 scrollTo 把它露出来。
 * 同一时间只展开一行；右滑或点别处会收起。
 */
public class DeleteRecyclerView extends RecyclerView {

    private static final int MODE_NONE = 0;
    /**
     * 正在横向拖动某一行
     */
    private static final int MODE_DRAG = 1;
    /**
     * 有展开的行时按下，本次手势只用来收起
     */
    private static final int MODE_CLOSE = 2;

    /**
     * Movement within this distance is treated as a tap, not a drag.
     */
    private final int mTouchSlop;
    private OnItemClickListener mListener;
    /**
     * The one row currently scrolled fully open, or null. It is cleared when that row closes or
     * detaches, so no recycled view stays marked open.
     */
    private View mOpenItem;
    /**
     * The row under the current gesture, or null. It is reset to null when a gesture ends or is
     * handed off as a click.
     */
    private View mTouchItem;
    private int mMode = MODE_NONE;
    private float mDownX;
    private float mDownY;
    /**
     * The row's scrollX when the drag began, so a drag on an already-open row continues from its
     * open position.
     */
    private int mStartScrollX;

    public DeleteRecyclerView(Context context) {
        this(context, null);
    }

    public DeleteRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows are rebound each time they attach, which resets scroll on recycled views
                // before they show.
                bindItem(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (view == mOpenItem) {
                    mOpenItem = null;
                }
                // A detached view may be recycled for another position, so its offset is cleared
                // here.
                view.scrollTo(0, 0);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 给每行和它的删除按钮设置点击事件（触摸点击和 performClick 走同一路径）。
     */
    private void bindItem(final View item) {
        // Starts every newly attached row closed.
        item.scrollTo(0, 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开的行被点击只收起，不进详情
                if (item.getScrollX() != 0) {
                    closeItem(item);
                    return;
                }
                // The position is read at click time, not bind time, because rows are recycled.
                // NO_POSITION (for example during a pending adapter update) suppresses the
                // callback.
                int position = getChildAdapterPosition(item);
                if (mListener != null && position != NO_POSITION) {
                    mListener.onItemClick(item, position);
                }
            }
        });
        View delete = item.findViewById(R.id.item_delete);
        if (delete != null) {
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured before closeItem so the delete callback gets the
                    // row's adapter position.
                    int position = getChildAdapterPosition(item);
                    closeItem(item);
                    if (mListener != null && position != NO_POSITION) {
                        mListener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    private int getDeleteWidth(View item) {
        View delete = item.findViewById(R.id.item_delete);
        return delete == null ? 0 : delete.getWidth();
    }

    /**
     * 按下位置是否落在该行已露出的删除按钮上
     */
    private boolean isOnDelete(View item, float x) {
        View delete = item.findViewById(R.id.item_delete);
        // Converts the delete button's left edge into RecyclerView coordinates. Example: row left
        // 0, button left 1080 inside the row, scrollX 200 puts it at 880, so x >= 880 counts as a
        // hit. While the row is closed the edge lies at or past the row's right side.
        return delete != null && x >= item.getLeft() + delete.getLeft() - item.getScrollX();
    }

    private void closeItem(View item) {
        item.scrollTo(0, 0);
        if (item == mOpenItem) {
            mOpenItem = null;
        }
    }

    private void dragTo(float x) {
        // Offsets are measured from the original down point. Example: start 0, down x 500, now x
        // 380 gives scrollX 120. Moving right gives a negative value.
        int scrollX = mStartScrollX + (int) (mDownX - x);
        // Clamps to 0..deleteWidth, so a row can neither scroll right of its rest position nor
        // past the full button width.
        scrollX = Math.max(0, Math.min(scrollX, getDeleteWidth(mTouchItem)));
        mTouchItem.scrollTo(scrollX, 0);
    }

    /**
     * 松手后过半展开，否则收起
     */
    private void settle() {
        int deleteWidth = getDeleteWidth(mTouchItem);
        // Example: with a 200 px button, scrollX 120 is past half (100) and snaps open to 200,
        // while 90 closes. A row without a delete button always closes.
        if (deleteWidth > 0 && mTouchItem.getScrollX() > deleteWidth / 2) {
            mTouchItem.scrollTo(deleteWidth, 0);
            mOpenItem = mTouchItem;
        } else {
            closeItem(mTouchItem);
        }
    }

    private void startDrag() {
        mMode = MODE_DRAG;
        mStartScrollX = mTouchItem.getScrollX();
        if (getParent() != null) {
            // Stops parents such as a pager or refresh layout from taking over the horizontal
            // gesture once a drag starts.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMode = MODE_NONE;
                // Can be null when the touch lands between rows or below the last one.
                mTouchItem = findChildViewUnder(x, y);
                if (mOpenItem != null) {
                    // Touching anywhere other than the open row closes it. The gesture is
                    // swallowed, so it neither scrolls the list nor clicks a row; mTouchItem is
                    // null, so later moves cannot start a drag.
                    if (mOpenItem != mTouchItem) {
                        // 点别处：收起展开的行，本次手势不再往下传
                        closeItem(mOpenItem);
                        mTouchItem = null;
                        mMode = MODE_CLOSE;
                        return true;
                    } else if (!isOnDelete(mTouchItem, x)) {
                        mMode = MODE_CLOSE;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                // Starts a drag only when the move is mostly horizontal and past slop. It must
                // also go left, or right on a row that is already scrolled, and the row must have
                // a delete button. Vertical moves are left to the RecyclerView.
                if (mMode == MODE_NONE && mTouchItem != null
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY)
                        && (dx < 0 || mTouchItem.getScrollX() > 0)
                        && getDeleteWidth(mTouchItem) > 0) {
                    startDrag();
                    dragTo(x);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must stay within slop from the down point for the gesture to count as
                // a tap.
                if (mMode == MODE_NONE && mTouchItem != null
                        && Math.abs(x - mDownX) <= mTouchSlop && Math.abs(y - mDownY) <= mTouchSlop) {
                    // 点击在这里同步分发（走同一个 OnClickListener），子 View 收到 CANCEL，不会重复触发
                    View target = isOnDelete(mTouchItem, x)
                            ? mTouchItem.findViewById(R.id.item_delete) : mTouchItem;
                    mTouchItem = null;
                    // Passing the up event to the RecyclerView first lets it reset its own drag
                    // tracking. Returning true then sends the children ACTION_CANCEL.
                    super.onInterceptTouchEvent(e);
                    target.performClick();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no drag or close in progress, ordinary scrolling and flinging are left to
        // RecyclerView.
        if (mMode == MODE_NONE) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A close gesture on the open row becomes a drag when it turns into a horizontal
                // move. startDrag records the row's open scrollX as the starting point.
                if (mMode == MODE_CLOSE && mTouchItem != null
                        && Math.abs(x - mDownX) > mTouchSlop
                        && Math.abs(x - mDownX) > Math.abs(e.getY() - mDownY)) {
                    // 在展开的行上横向拖动
                    startDrag();
                }
                if (mMode == MODE_DRAG) {
                    dragTo(x);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode == MODE_DRAG) {
                    settle();
                } else if (mOpenItem != null) {
                    closeItem(mOpenItem);
                }
                mMode = MODE_NONE;
                mTouchItem = null;
                // Ends any nested scroll the RecyclerView began on the down event, since
                // super.onTouchEvent does not see these up events.
                stopNestedScroll();
                break;
            default:
                break;
        }
        return true;
    }
}
