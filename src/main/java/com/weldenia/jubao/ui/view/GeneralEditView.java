/*
 * A form field made of an edit box and a star label, both given the app typeface as soon as the
 * layout is inflated. Callers set the hint from a string resource, read the text with getContent,
 * and can hide the star with setStarGone.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.util.TypefaceUtil;

/**
 * 通用编辑框
 */
public class GeneralEditView extends RelativeLayout {

    private Context mContext;
    private EditText contentEdit;
    private TextView starText;

    public GeneralEditView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
        initAciotns();

    }

    public GeneralEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initAciotns();
    }

    public GeneralEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
        initAciotns();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_general_edit, this,
                true);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        starText = (TextView) findViewById(R.id.text_star);
        // Typefaces are applied here rather than in initAciotns, which does nothing, so every
        // constructor path styles both views.
        TypefaceUtil.getInstance(mContext).setEditFace(contentEdit);
        TypefaceUtil.getInstance(mContext).setTextTypeFace(starText);
    }

    private void initAciotns() {

    }

    /**
     * 设置编辑框的Hint
     */
    public void setContentHint(int stringId) {
        contentEdit.setHint(mContext.getResources().getString(stringId));
    }

    public String getContent() {
        return contentEdit.getText().toString();
    }

    /**
     * 使星号消失
     */
    public void setStarGone() {
        // GONE removes the star from the layout as well as from sight, so neighbouring views can
        // take its space.
        starText.setVisibility(GONE);
    }
}
