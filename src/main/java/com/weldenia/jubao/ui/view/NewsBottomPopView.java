/*
 * A bottom popup for a news-detail screen that lets the reader set screen brightness and font size
 * and pick day mode. Construction inflates the layout, looks up the two RangeSeekBar sliders and
 * the two mode rows, and then seeds the sliders from NightSharePreferences. Moving a slider
 * applies and stores its value at once. Brightness is also posted on EventBus as a
 * BrightnessEvent, while font size, day mode and dismissal go to the FontCallBack set through
 * setFontCallBack. The listeners read the callback field only when they fire, so it can be set
 * after construction.
 */
package com.weldenia.jubao.ui.view;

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
import android.widget.Toast;

import com.weldenia.jubao.R;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.service.event.BrightnessEvent;
import com.weldenia.jubao.service.event.NightEvent;
import com.weldenia.jubao.ui.util.PhoneUtil;
import com.weldenia.jubao.ui.view.RangSeek.RangeSeekBar;

import de.greenrobot.event.EventBus;

public class NewsBottomPopView extends PopupWindow {

    private Context mContext;

    private RangeSeekBar brightness;
    private RangeSeekBar fontSeekBar;

    private RelativeLayout sunLayout;
    private RelativeLayout nightLayout;
    private boolean isSunSelected=false;

    private ImageView rjImg;
    private ImageView yjImg;

    /**
     * Receives font-size, dismissal and day-mode notices. It stays null until setFontCallBack
     * runs, and the font and touch paths check for null before using it.
     */
    private FontCallBack callBack;

    public NewsBottomPopView(Context context) {
        super(context);
        mContext = context;
        // Every constructor runs the same steps in this order: initViews must inflate the layout
        // and find the sliders before initActions seeds and wires them.
        initData();
        initViews();
        initActions();

    }

    public NewsBottomPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
        initViews();
        initActions();

    }

    public NewsBottomPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
        initViews();
        initActions();

    }


    private void initData() {

    }

    private void initViews() {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_newsdetail_bottom, null);
        setContentView(view);

        // A full-width strip whose height follows the inflated layout.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);

        // A colour with alpha 0, so the popup window draws nothing behind the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // A tap released above the bottom panel closes the popup
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge is compared with the touch's y inside the content view, and
                // a release at a smaller y lies above the panel.
                int height = view.findViewById(R.id.layout_bottom).getTop();
                int y = (int) event.getY();
                // Only the release ends the popup, so a drag that ends on the panel keeps it open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        if (callBack != null) {
                            callBack.dismiss();
                        }
                    }
                }
                // Every touch event is consumed, whatever its action or position.
                return true;
            }
        });

        brightness = (RangeSeekBar) view.findViewById(R.id.view_range_brightness);
        fontSeekBar = (RangeSeekBar) view.findViewById(R.id.view_range_font);

        sunLayout = (RelativeLayout) view.findViewById(R.id.layout_sun);
        nightLayout = (RelativeLayout) view.findViewById(R.id.layout_night);

        rjImg = (ImageView) view.findViewById(R.id.img_rj);
        yjImg = (ImageView) view.findViewById(R.id.img_yj);

        // Each slider gets its own type code, 1 for brightness and 2 for font.
        brightness.setBarType(1);
        fontSeekBar.setBarType(2);

    }

    @SuppressWarnings("rawtypes")
    private void initActions() {
        // Values are reported during the drag, so brightness changes while the thumb moves.
        brightness.setNotifyWhileDragging(true);
        // -1 means no brightness is stored. Stored values are slider values times 0.1 (see the
        // listener below), so multiplying by 10 restores the thumb; for example, a stored 0.6 puts
        // it at 6.
        if (NightSharePreferences.getBrightness(mContext) !=-1) {
            brightness.setSelectedMaxValue((NightSharePreferences.getBrightness(mContext))*10);
        } else {
            // With nothing stored, the thumb follows the system brightness scaled from its 0–255
            // range onto the slider. A system brightness of 255 puts the thumb at the slider's
            // absolute max.
            brightness.setSelectedMaxValue((Integer) brightness.getAbsoluteMaxValue() * PhoneUtil.getSystemBrightness(mContext) / 255f);
        }
        // -1 means no font size is stored, and the default of 19 is the middle of the three
        // snapped sizes.
        if(NightSharePreferences.getFontSize(mContext)!=-1){
            fontSeekBar.setSelectedMaxValue(NightSharePreferences.getFontSize(mContext));
        }else {
            fontSeekBar.setSelectedMaxValue(19);
        }

        brightness.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {

                // The slider value becomes a window brightness in tenths: value 7 gives 0.7f. The
                // same number is saved and sent in the BrightnessEvent to EventBus subscribers.
                PhoneUtil.setScreenBrightness(mContext, ((Integer) maxValue) * 0.1f);
                NightSharePreferences.savaBrightness(mContext, ((Integer) maxValue)*0.1f);
                BrightnessEvent event=new BrightnessEvent();
                event.setBrightness(((Integer) maxValue) * 0.1f);
                EventBus.getDefault().post(event);

            }
        });

        fontSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                Log.e("tag", "maxValue=" + maxValue);
                // Nothing is snapped or saved while no callback is set.
                if (callBack != null) {
                    int fontValue=0;
                    // The slider is snapped to three sizes, 17, 19 and 22. A value of 16 or 17
                    // reports 17 to the callback, moves the thumb to 17 and stores 17.
                    if ((Integer)maxValue == 16 || (Integer)maxValue == 17) {
                        callBack.callback(17);
                        fontSeekBar.setSelectedMaxValue(17);
                        fontValue=17;
                    } else if ((Integer)maxValue == 18 || (Integer)maxValue == 19) {
                        // 18 and 19 snap to 19.
                        callBack.callback(19);
                        fontSeekBar.setSelectedMaxValue(19);
                        fontValue=19;
                    } else if ((Integer)maxValue == 21 || (Integer)maxValue == 20 || (Integer)maxValue == 22) {
                        // 20, 21 and 22 snap to 22; for example, a drag to 20 reports 22 and moves
                        // the thumb there.
                        callBack.callback(22);
                        fontSeekBar.setSelectedMaxValue(22);
                        fontValue=22;
                    }
                    // The snapped size is stored, so the next popup seeds the font slider from it.
                    NightSharePreferences.savaFontSize(mContext,fontValue);
                }
            }
        });

        sunLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picking day mode updates both mode-row icons, tells the callback setSun(true),
                // stores night state false and posts a NightEvent with isNight false for EventBus
                // subscribers.
                isSunSelected=true;
                rjImg.setImageResource(R.drawable.img_ty);
                yjImg.setImageResource(R.drawable.img_yl);
                callBack.setSun(true);
                NightSharePreferences.saveNightSate(mContext, false);
                NightEvent event=new NightEvent();
                event.setIsNight(false);
                EventBus.getDefault().post(event);

            }
        });

        nightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This shows a toast and nothing else; no field, preference or event changes.
                Toast.makeText(mContext, "目前版本不支持护眼模式", Toast.LENGTH_SHORT).show();

            }
        });

    }

    public void setFontCallBack(FontCallBack callback) {
        this.callBack = callback;
    }

    /**
     * Implemented by the host. callback gets the snapped size 17, 19 or 22; dismiss is called
     * right after the popup closes itself from a touch above the panel; setSun(true) follows a tap
     * on the day row.
     */
    public interface FontCallBack {
        public void callback(int size);

        public void dismiss();

        public void setSun(boolean isSun);
    }

}
