/*
 * Bottom-sheet popup for reading settings with two sliders, one for screen brightness and one for
 * font size. Construction inflates the layout and sets up a full-width, focusable window with a
 * transparent background. It then seeds both sliders from saved preferences and attaches their
 * listeners. Brightness changes are applied to the screen, saved and broadcast as a
 * BrightnessEvent on the default EventBus. Font changes are snapped to three sizes, handed to the
 * FontCallBack and saved, and a tap above the panel dismisses the window and tells the callback.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.weldenia.jubao.R;
import com.weldenia.jubao.event.BrightnessEvent;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.util.PhoneUtil;
import com.weldenia.jubao.view.RangSeek.RangeSeekBar;

import org.greenrobot.eventbus.EventBus;

public class NewsBottomPopView extends PopupWindow {

    private Context mContext;
    private RangeSeekBar brightness;
    private RangeSeekBar fontSeekBar;
    private RelativeLayout sunLayout;
    private RelativeLayout nightLayout;
    private ImageView rjImg;
    private ImageView yjImg;
    private boolean isSunSelected = false;
    /**
     * Receives font size choices and dismiss notices; while it is null, font changes are neither
     * reported nor saved.
     */
    private FontCallBack callBack;

    public NewsBottomPopView(Context context) {
        super(context);
        this.mContext = context;
        initData();
        initViews();
        initActions();
    }

    public NewsBottomPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initData();
        initViews();
        initActions();

    }

    public NewsBottomPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initData();
        initViews();
        initActions();

    }

    private void initViews() {
        // Inflated with no parent, so the window's own width and height settings below decide its
        // size.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_newsdetail_bottom, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent color keeps the area around the panel see-through.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge, in the content view's coordinates, separates the
                // see-through area from the controls.
                int height = view.findViewById(R.id.layout_bottom).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a finger lifted above the panel dismisses the popup; returning true
                    // consumes every touch on the root view.
                    if (y < height) {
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
        // -1 marks that no brightness has been saved. Values are stored as slider value times 0.1,
        // so multiplying by 10 restores the slider: a saved 0.5 gives 5.
        if (NightSharePreferences.getBrightness(mContext) != -1) {
            brightness.setSelectedMaxValue(NightSharePreferences.getBrightness(mContext) * 10);
        } else {
            // With nothing saved, the system brightness is scaled from 0–255 onto the slider's
            // maximum; a maximum of 10 and a system brightness of 128 give 10 * 128 / 255 ≈ 5.02.
            float bind = ((Integer) brightness.getAbsoluteMaxValue()) * PhoneUtil.getSystemBrightness(mContext) / 255.0f;
            brightness.setSelectedMaxValue(bind);
        }
        if (NightSharePreferences.getFontSize(mContext) != -1) {
            fontSeekBar.setSelectedMaxValue(NightSharePreferences.getFontSize(mContext));
        } else {
            // 19 is the middle of the three font steps and is used when no size has been saved.
            fontSeekBar.setSelectedMaxValue(19);
        }

        brightness.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {

                // Slider value v becomes brightness v * 0.1, so 7 applies 0.7; the same number is
                // saved and posted in the event so other screens can match it.
                PhoneUtil.setScreenBrightness(mContext, (Integer) maxValue * 0.1f);
                NightSharePreferences.savaBrightness(mContext, (Integer) maxValue * 0.1f);
                BrightnessEvent event = new BrightnessEvent(0);
                event.setBrightness((Integer) maxValue * 0.1f);
                EventBus.getDefault().post(event);

            }
        });
        // Notifying while dragging makes the snapping below run at each step of the drag, not only
        // on release.
        fontSeekBar.setNotifyWhileDragging(true);
        fontSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                Log.e("tag", "maxValue=" + maxValue);
                if (callBack != null) {
                    int fontsize = 0;
                    // Snaps the slider to three steps: 16-17 go to 17, 18-19 to 19, 20-22 to 22.
                    switch (((Integer) maxValue)) {
                        case 16:
                        case 17:
                            fontsize = 17;
                            callBack.callback(17);
                            // Writing the step back moves the thumb onto it, so dropping at 21
                            // reports 22 and also shows 22.
                            fontSeekBar.setSelectedMaxValue(17);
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
                    // The saved step is what initActions reads back the next time one of these
                    // popups is built.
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
