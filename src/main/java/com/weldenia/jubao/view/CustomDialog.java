/*
 * A Dialog whose content view, size, gravity and cancel behaviour are fixed by a Builder. The
 * values go into final fields at construction and are applied to the window in onCreate. The two
 * build() methods differ only in theme, gravity and the default width used when setWidth was not
 * called.
 */
package com.weldenia.jubao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用弹框，内容 View、宽高、位置都由 Builder 指定。
 */
public class CustomDialog extends Dialog {

    private final View mView;
    private final int mWidth;
    private final int mHeight;
    private final int mGravity;

    /**
     * defaultWidth only applies when the builder width is 0. Passing 0 on purpose therefore cannot
     * mean a zero-width window.
     */
    private CustomDialog(Builder builder, @StyleRes int theme, int gravity, int defaultWidth) {
        super(builder.context, theme);
        mView = builder.view;
        mWidth = builder.width != 0 ? builder.width : defaultWidth;
        // Height 0 (unset) becomes WRAP_CONTENT.
        mHeight = builder.height != 0 ? builder.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        mGravity = gravity;
        // setCancelable controls the back key, and setCanceledOnTouchOutside controls taps outside
        // the window.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelTouchout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this line stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view passed in through view(View) may still sit in another layout. setContentView
        // throws IllegalStateException for a child that already has a parent, so it is detached
        // first.
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        setContentView(mView);
        // 浮动窗口在 setContentView 时会被重置为 WRAP_CONTENT，所以宽高和位置要在之后设置
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            params.height = mHeight;
            params.gravity = mGravity;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        /**
         * Both cancel options default to true, so a plain Builder gives a dialog that closes on
         * back and on an outside tap.
         */
        private boolean cancelable = true;
        private boolean cancelTouchout = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder view(@LayoutRes int resView) {
            // Inflating with a null root drops the layout_* attributes of the XML root. The final
            // size comes from the window width and height instead.
            this.view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        /**
         * 给内容 View 里的控件设置点击事件，需在 view() 之后调用。
         */
        public Builder addViewOnclick(@IdRes int viewRes, View.OnClickListener listener) {
            // view must already be set, otherwise this throws NullPointerException. The id must
            // also exist in that view.
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        /**
         * 窗口宽度，单位 px。
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * 名字沿用旧代码，实际用作窗口高度（px）：更新弹框传 346dp，配 285dp 的宽度。
         */
        public Builder setOffsetY(int height) {
            this.height = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 点击弹框外部是否关闭。
         */
        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        /**
         * 默认样式：无标题，贴底部，宽度铺满（分享、选择列表用）。
         */
        public CustomDialog build() {
            // Device-default light dialog theme without an action bar, pinned to the bottom. An
            // unset width becomes MATCH_PARENT.
            return new CustomDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar,
                    Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        /**
         * 指定样式和位置，未设置宽度时为 WRAP_CONTENT。
         */
        public CustomDialog build(@StyleRes int theme, int gravity) {
            // An unset width becomes WRAP_CONTENT here instead of MATCH_PARENT.
            return new CustomDialog(this, theme, gravity, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
