/*
 * Popup with brightness and font-size sliders that wraps its content and closes on taps below or
 * to the left of its panel. Construction inflates the layout and sets up a focusable window with a
 * transparent background. It then seeds the sliders from saved preferences and wires their
 * listeners. Brightness moves are applied to the screen, saved and posted as a BrightnessEvent on
 * the default EventBus. Font moves are snapped to one of three steps, passed to the FontCallBack
 * and saved, and dismissals caused by taps are also reported through the callback.
 */
package com.weldenia.jubao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.weldenia.jubao.R;
import com.weldenia.jubao.event.BrightnessEvent;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.util.PhoneUtil;
import com.weldenia.jubao.view.RangSeek.RangeSeekBar;

import org.greenrobot.eventbus.EventBus;

public class NewsTopPopView extends PopupWindow {

    private Context mContext;
    private RangeSeekBar brightness;
    private RangeSeekBar fontSeekBar;
    /**
     * Gets font sizes and dismiss notices; font changes are neither reported nor saved until it is
     * set.
     */
    private FontCallBack callBack;

    public NewsTopPopView(Context context) {
        super(context);
        this.mContext = context;
        initData();
        initViews();
        initActions();
    }

    public NewsTopPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initData();
        initViews();
        initActions();

    }

    public NewsTopPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initData();
        initViews();
        initActions();

    }

    private void initViews() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_news_detail_pop, null);
        this.setContentView(view);
        // Wrapping both dimensions sizes the window to its content rather than to the screen
        // width.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The panel's bottom and left edges bound the region that keeps the popup open.
                int height = view.findViewById(R.id.rl_root).getBottom();
                int leftMargin = view.findViewById(R.id.rl_root).getLeft();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A lift below the panel or left of it closes the popup; every touch is
                    // consumed by returning true.
                    if (y > height || x < leftMargin) {
                        dismiss();
                        if (callBack != null) {
                            callBack.dismiss();
                        }
                    }
                }
                return true;
            }
        });
        brightness = (RangeSeekBar) view.findViewById(R.id.view_range_brightness);
        fontSeekBar = (RangeSeekBar) view.findViewById(R.id.view_range_font);
        brightness.setBarType(1);
        fontSeekBar.setBarType(2);
    }

    private void initActions() {
        brightness.setNotifyWhileDragging(true);
        // -1 means no brightness has been saved; stored values are slider value times 0.1, so a
        // saved 0.3 puts the slider at 3.
        if (NightSharePreferences.getBrightness(mContext) != -1) {
            brightness.setSelectedMaxValue(NightSharePreferences.getBrightness(mContext) * 10);
        } else {
            // Without a saved value, the system brightness is mapped from 0–255 onto the slider's
            // maximum, e.g. a maximum of 10 and a system brightness of 255 give 10.
            float bind = ((Integer) brightness.getAbsoluteMaxValue()) * PhoneUtil.getSystemBrightness(mContext) / 255.0f;
            brightness.setSelectedMaxValue(bind);
        }
        if (NightSharePreferences.getFontSize(mContext) != -1) {
            fontSeekBar.setSelectedMaxValue(NightSharePreferences.getFontSize(mContext));
        } else {
            // With no saved size the slider starts at 19, the middle step.
            fontSeekBar.setSelectedMaxValue(19);
        }

        brightness.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {

                // Slider value v applies brightness v * 0.1, e.g. 4 gives 0.4; that value is saved
                // and sent in the event as well.
                PhoneUtil.setScreenBrightness(mContext, (Integer) maxValue * 0.1f);
                NightSharePreferences.savaBrightness(mContext, (Integer) maxValue * 0.1f);
                BrightnessEvent event = new BrightnessEvent(0);
                event.setBrightness((Integer) maxValue * 0.1f);
                EventBus.getDefault().post(event);

            }
        });
        // With notify-while-dragging on, the snapping below runs during the drag and not only when
        // it ends.
        fontSeekBar.setNotifyWhileDragging(true);
        fontSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                Log.e("tag", "maxValue=" + maxValue);
                if (callBack != null) {
                    int fontsize = 0;
                    // Drag values are grouped into three ranges, 16–17, 18–19 and 20–22, and each
                    // range writes a step back to the slider so the thumb jumps onto it.
                    switch (((Integer) maxValue)) {
                        case 16:
                        case 17:
                            fontsize = 16;
                            callBack.callback(17);
                            fontSeekBar.setSelectedMaxValue(16);
                            break;
                        case 18:
                        case 19:
                            fontsize = 19;
                            callBack.callback(19);
                            fontSeekBar.setSelectedMaxValue(19);
                            break;
                        case 20:
                        case 21:
                        case 22:
                            fontsize = 22;
                            callBack.callback(22);
                            fontSeekBar.setSelectedMaxValue(22);
                            break;
                    }
                    // The stored size is read back by initActions when a popup is next created.
                    NightSharePreferences.savaFontSize(mContext, fontsize);
                }
            }
        });
    }

    public void setFontCallBack(FontCallBack callBack) {
        this.callBack = callBack;
    }

    private void initData() {

    }

    public interface FontCallBack {
        void callback(int fontSize);

        void dismiss();
    }
}
