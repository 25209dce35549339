/*
 * A FrameLayout that tells a listener when the soft keyboard appears, disappears or changes
 * height. It registers a global layout listener only while attached. On each layout pass it
 * compares the window's visible frame with the root view's height, and it calls back only when the
 * derived state differs from the last stored one.
 */
package com.weldenia.jubao.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出/收起的布局：比较窗口可见区域和根布局高度，被遮住的高度超过屏幕的四分之一即认为键盘弹出。
 * 只有状态或高度变化时才回调。
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive = false;
    private int mKeyboardHeight = 0;
    /**
     * Reused on every layout pass so no Rect is allocated per frame.
     */
    private final Rect mRect = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkKeyboard();
                }
            };

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so a detached view neither receives callbacks nor
        // stays referenced by the observer.
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        getWindowVisibleDisplayFrame(mRect);
        int screenHeight = getRootView().getHeight();
        // Before the root has been laid out its height is 0, and any ratio would be meaningless.
        if (screenHeight <= 0) {
            return;
        }
        // 可见区域下方被遮住的高度
        int hiddenHeight = screenHeight - mRect.bottom;
        // Example: root 1920 and visible bottom 1100 give hidden 820, which is more than 480, so
        // the keyboard counts as shown at 820. A 126 px navigation bar stays under the quarter and
        // reports 0.
        boolean isActive = hiddenHeight > screenHeight / 4;
        int keyboardHeight = isActive ? hiddenHeight : 0;
        // A height change while the keyboard stays open still fires, for example when the keyboard
        // switches layout.
        if (isActive != mIsKeyboardActive || keyboardHeight != mKeyboardHeight) {
            mIsKeyboardActive = isActive;
            mKeyboardHeight = keyboardHeight;
            if (mListener != null) {
                mListener.onKeyboardStateChanged(isActive, keyboardHeight);
            }
        }
    }

    public interface KeyboardLayoutListener {
        /**
         * @param isActive       键盘是否弹出
         * @param keyboardHeight 键盘高度，收起时为 0
         */
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
