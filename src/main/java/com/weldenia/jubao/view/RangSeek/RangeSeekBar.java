/*
 * Wraps the library RangeSeekBar with two preset integer ranges and a listener that reports this
 * subclass. Drawing and touch come from the library. setBarType only changes the min and max, and
 * the listener wrapper forwards each library callback with this instance as the bar.
 */
package com.weldenia.jubao.view.RangSeek;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 阅读设置里的亮度条和字号条。绘制与拖动都由 RangeSeekBar 库完成，这里只设定取值范围并转发监听。
 */
public class RangeSeekBar<T extends Number> extends org.florescu.android.rangeseekbar.RangeSeekBar<T> {

    /**
     * 亮度条，取值 0-10。
     */
    private static final int TYPE_BRIGHTNESS = 1;
    /**
     * 字号条，取值 16-22。
     */
    private static final int TYPE_FONT = 2;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置进度条类型：1 为亮度（0-10），2 为字号（16-22），取值都是 Integer。
     */
    @SuppressWarnings("unchecked")
    public void setBarType(int type) {
        if (type == TYPE_BRIGHTNESS) {
            // The values are boxed Integers cast to T, so T must be Integer for callers to read
            // them back without a ClassCastException.
            setRangeValues((T) (Integer) 0, (T) (Integer) 10);
        } else if (type == TYPE_FONT) {
            setRangeValues((T) (Integer) 16, (T) (Integer) 22);
        }
    }

    /**
     * 注册到库的监听上，回调时把本控件传出去。
     */
    public void setOnRangeSeekBarChangeListener(final OnRangeSeekBarChangeListener<T> listener) {
        // The argument's type is the library's listener interface, not this class's own, so
        // overload resolution calls the library setter rather than this method again.
        setOnRangeSeekBarChangeListener(new org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener<T>() {
            @Override
            public void onRangeSeekBarValuesChanged(org.florescu.android.rangeseekbar.RangeSeekBar<?> bar, T minValue, T maxValue) {
                listener.onRangeSeekBarValuesChanged(RangeSeekBar.this, minValue, maxValue);
            }
        });
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
