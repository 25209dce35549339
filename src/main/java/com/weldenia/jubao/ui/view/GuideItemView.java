/*
 * Renders one collapsible guide entry: a tappable title row, a body text that is shown or hidden,
 * and an arrow image that follows that state. setData copies a GuideItemModel into the views and
 * keeps it. A tap on the title row reports that model's position to the CallBack rather than
 * toggling anything itself. The open or closed state therefore lives in the model, and the view
 * changes only when setData is called again.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.GuideItemModel;

public class GuideItemView extends LinearLayout {

    private Context mContext;
    private TextView titleText;
    private LinearLayout contentLayout;
    private TextView contentText;
    private ImageView stateImg;
    private CallBack callBack;
    private GuideItemModel model;
    private RelativeLayout titleLayout;

    public GuideItemView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
        initAction();
    }

    public GuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initAction();
    }

    public GuideItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
        initAction();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_guide_item, this,
                true);
        titleText = (TextView) findViewById(R.id.text_title);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        contentText = (TextView) findViewById(R.id.text_content);
        stateImg = (ImageView) findViewById(R.id.img_state);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);

    }

    private void initAction() {
        titleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until both a callback and a non-null model have been set.
                if (callBack != null && model != null) {
                    callBack.onClick(model.getPostion());
                }
            }
        });
    }

    public void setData(GuideItemModel model) {
        // The model is stored even when it is null, which disables the title-row tap.
        this.model = model;
        if (model != null) {
            titleText.setText(model.getTitle());
            // When detail is null, the previous body text stays in place.
            if (model.getDetail() != null) {
            	 // Newlines become <br> because HTML rendering treats a plain newline as a space;
            	 // "a\nb" then shows as two lines.
            	 contentText.setText(Html.fromHtml(model.getDetail().replaceAll("\n", "<br>")));
            }
             
            if (model.isOpen()) {
                contentText.setVisibility(VISIBLE);
                stateImg.setImageResource(R.drawable.img_guide_up);
            } else {
                contentText.setVisibility(GONE);
                stateImg.setImageResource(R.drawable.img_guide_down);
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onClick(int postion);
    }
}
