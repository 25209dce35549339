/*
 * A collapsible guide entry made of a title row and a content text, whose visibility and arrow
 * icon follow the bound model's open flag. Each constructor inflates the layout into this view
 * before wiring the title click, because initAction needs titleLayout to exist. Tapping the title
 * only reports the model's position to the registered callback and does not expand or collapse
 * anything by itself. To toggle the entry, a caller must change the model and call setData again.
 */
package com.weldenia.jubao.view;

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
import com.weldenia.jubao.data.GuideItemModel;

public class GuideItemView extends LinearLayout {
    private Context mContext;
    private TextView titleText,contentText;
    private LinearLayout contentLayout;
    private RelativeLayout titleLayout;
    private ImageView stateImg;
    private GuideItemModel model;
    public GuideItemView(Context context) {
        super(context);
        this.mContext=context;
        initViews();
        initAction();
    }

    public GuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initViews();
        initAction();
    }

    public GuideItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        initViews();
        initAction();
    }
    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this LinearLayout,
        // which is where the findViewById calls below look.
        LayoutInflater.from(mContext).inflate(R.layout.view_guide_item,this,true);
        titleText= (TextView) findViewById(R.id.text_title);
        contentLayout= (LinearLayout) findViewById(R.id.layout_content);
        contentText= (TextView) findViewById(R.id.text_content);
        stateImg= (ImageView) findViewById(R.id.img_state);
        titleLayout= (RelativeLayout) findViewById(R.id.layout_title);
    }

    private void initAction() {
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setData, or while no callback is set, are ignored.
                if(callBack!=null && model!=null)
                    callBack.onClick(model.getPostion());
            }
        });
    }

    private CallBack callBack;
    public interface CallBack{
        public void onClick(int position);
    }
    public void setCallBack(CallBack callBack){
        this.callBack=callBack;
    }
    public void setData(GuideItemModel model){
        this.model=model;
        // A null model stops clicks from being reported, but the previous title, content and state
        // icon stay on screen.
        if(model==null)
            return;
        titleText.setText(model.getTitle());
        // Null content leaves the earlier content text in place. Otherwise newlines become <br> so
        // Html.fromHtml keeps them, e.g. "a\nb" shows as two lines.
        if(model.getContent()!=null)
        contentText.setText(Html.fromHtml(model.getContent().replaceAll("\n","<br>")));
        if(model.isOpen()){
            contentText.setVisibility(VISIBLE);
            stateImg.setImageResource(R.drawable.img_guide_up);
        }else{
            contentText.setVisibility(GONE);
            stateImg.setImageResource(R.drawable.img_guide_down);
        }
    }
}
