/*
 * Wraps a title, a secondary description and a text field inflated from one layout, for a form
 * that later reads the typed text through getContent. Label text is passed as string resource ids
 * and resolved against the view's own context. No typeface is applied here, unlike the other form
 * views.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;

public class BigEditView extends RelativeLayout {

    private Context mContext;
    private TextView secondeDescribeText;
    private TextView titleText;
    private EditText editText;

    public BigEditView(Context context) {
        super(context);
        mContext = context;
        initViews();
        initActions();
    }

    public BigEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        initActions();
    }

    public BigEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        initActions();
    }

    /**
     * This must run before any setter, since each setter writes to a view found here; every
     * constructor calls it.
     */
    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_big_edit, this,
                true);
        secondeDescribeText = (TextView) findViewById(R.id.text_seconde_describe);
        titleText = (TextView) findViewById(R.id.text_title);
        editText = (EditText) findViewById(R.id.edit_web);
    }

    private void initActions() {

    }

    private void setDescrivbGone() {
        secondeDescribeText.setVisibility(GONE);
    }

    /**
     * 设置描述文本
     *
     * @param text
     */
    public void setSecondeDescribeText(int text) {
        secondeDescribeText.setText(mContext.getResources().getString(text));
    }

    public void setTitleText(int stringid) {
        titleText.setText(mContext.getResources().getString(stringid));
    }

    /**
     * Returns the current text as typed, with no trimming, so leading and trailing spaces are
     * kept.
     */
    public String getContent() {
        return editText.getText().toString();
    }
}
