package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.constants.ReportConstants;
import com.weldenia.jubao.ui.util.TypefaceUtil;

import java.util.HashMap;

/**
 * Implementing ReportConstants brings the REPORT_TYPE_* values into scope without qualification.
 */
public class OrdinaryReportEditView extends RelativeLayout implements ReportConstants{


    private Context mContext;

    private EditText nameEdit;
    private EditText webEdit;
    private EditText contentEdit;

    private Spinner sourceSpinner;
    private EditText columnEdit;

    private EditText keyEdit;

    private LinearLayout webLayout;
    private LinearLayout downTypeLayout;
    private LinearLayout keyLayout;
    private LinearLayout contentLayout;

    private TextView describeText1;
    private TextView describeText2;

    private TextView reportRequiredText;

    /**
     * The report type last passed to setState. It starts at the int default of 0 and keeps that
     * until setState runs.
     */
    private int currentState;
    public OrdinaryReportEditView(Context context) {
        super(context);
        mContext=context;
        initData();
        // initViews must run before initActions, which attaches the focus listener and typefaces
        // to the views found here.
        initViews();
        initActions();
    }

    public OrdinaryReportEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initData();
        initViews();
        initActions();
    }

    public OrdinaryReportEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initData();
        initViews();
        initActions();
    }

    private void initData(){


    }

    private void initViews(){

        LayoutInflater.from(mContext).inflate(R.layout.view_ordinary_report_layout, this,true);

        nameEdit=(EditText)findViewById(R.id.edit_name);
        webEdit=(EditText)findViewById(R.id.edit_web);
        contentEdit=(EditText)findViewById(R.id.edit_content);

        downTypeLayout=(LinearLayout)findViewById(R.id.layout_down_type);
        webLayout=(LinearLayout)findViewById(R.id.layout_web);
        reportRequiredText=(TextView)findViewById(R.id.text_report_required);
        keyLayout=(LinearLayout)findViewById(R.id.layout_key);
        keyEdit=(EditText)findViewById(R.id.edit_key);
        contentLayout=(LinearLayout)findViewById(R.id.layout_content);
        sourceSpinner=(Spinner)findViewById(R.id.spinner_down_type_select);
        columnEdit=(EditText)findViewById(R.id.edit_column);

        describeText1=(TextView)findViewById(R.id.text_describe1);
        describeText2=(TextView)findViewById(R.id.text_describe2);

    }

    private void initActions(){
        webEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(webEdit.getText().length()==0){
                        webEdit.setText("http://");
                    }
                }
            }
        });

        setTyepFace();

    }

    /**
     * Each branch sets the visibility of the same seven inputs and sections, so switching types
     * leaves nothing from the previous type showing. Hints are set only for the fields a type
     * uses, and a hint not set here keeps its last value. A value matching no branch changes no
     * views but still becomes currentState.
     */
    public void setState(int state){
        currentState=state;
        if(state==REPORT_TYPE_WEB){
            nameEdit.setHint(mContext.getResources().getString(R.string.report_info_web_name));
            webEdit.setHint(mContext.getResources().getString(R.string.report_info_web_url));
            contentEdit.setHint(mContext.getResources().getString(R.string.report_ingo_report_content));
            nameEdit.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            downTypeLayout.setVisibility(View.GONE);
            keyLayout.setVisibility(View.GONE);
            reportRequiredText.setVisibility(View.GONE);
            columnEdit.setVisibility(View.GONE);
        }else if(state==REPORT_TYPE_SEARCH){
            nameEdit.setHint(mContext.getResources().getString(R.string.report_info_web_name));
            webEdit.setHint(mContext.getResources().getString(R.string.report_info_web_url));
            nameEdit.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            downTypeLayout.setVisibility(View.GONE);
            // Search shows the same inputs as web and adds the keyword row; the content hint is
            // left as it was.
            keyLayout.setVisibility(View.VISIBLE);
            reportRequiredText.setVisibility(View.GONE);
            columnEdit.setVisibility(View.GONE);
        }else if(state==REPORT_TYPE_APP){
            // App hides the URL row and shows the download-source row, the column field and the
            // required-fields note.
            reportRequiredText.setVisibility(View.VISIBLE);
            nameEdit.setHint(mContext.getResources().getString(R.string.text_app_name));
            contentEdit.setHint(mContext.getResources().getString(R.string.report_ingo_report_content));
            nameEdit.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            downTypeLayout.setVisibility(View.VISIBLE);
            keyLayout.setVisibility(View.GONE);
            columnEdit.setVisibility(View.VISIBLE);
        }else if(state==REPORT_TYPE_COMMUN){
            // For this type the name field takes the supplement_userid hint, and getParams also
            // sends it as accountname.
            nameEdit.setHint(mContext.getResources().getString(R.string.supplement_userid));
            contentEdit.setHint(mContext.getResources().getString(R.string.report_ingo_report_content));
            nameEdit.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            downTypeLayout.setVisibility(View.GONE);
            keyLayout.setVisibility(View.GONE);
            reportRequiredText.setVisibility(View.VISIBLE);
            columnEdit.setVisibility(View.GONE);
        }else if(state==REPORT_TYPE_NERDISC){
            // Same setup as the branch above.
            nameEdit.setHint(mContext.getResources().getString(R.string.supplement_userid));
            contentEdit.setHint(mContext.getResources().getString(R.string.report_ingo_report_content));
            nameEdit.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            downTypeLayout.setVisibility(View.GONE);
            keyLayout.setVisibility(View.GONE);
            reportRequiredText.setVisibility(View.VISIBLE);
            columnEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false at the first failing check, after a toast about that field, so each call shows
     * at most one message. A state matching no branch is not checked and returns true.
     */
    public boolean judgmentParam(){
        if(currentState==REPORT_TYPE_WEB){
            if (webEdit.getText().length() <= "http://".length() ||( webEdit.getText().length() > 0 && !webEdit.getText().toString().toLowerCase()
                    .startsWith("http://"))) {
                Toast.makeText(mContext, "请输入正确的详细网址。例如：http://www.XXX.com/aa/bb", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (contentEdit.getText().length() == 0  ) {
                Toast.makeText(mContext, "举报信息内容不能为空，且不能包含空格!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(currentState==REPORT_TYPE_SEARCH){
            // Search checks the keyword first, then the URL and content with the same rules as a
            // web report.
            if(keyEdit.getText().length()==0){
                Toast.makeText(mContext, "举报关键字不能为空，且不能包含空格。例如：诈骗", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (webEdit.getText().length() <= "http://".length() ||( webEdit.getText().length() > 0 && !webEdit.getText().toString().toLowerCase()
                    .startsWith("http://"))) {
                Toast.makeText(mContext, "请输入正确的详细网址。例如：http://www.XXX.com/aa/bb", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (contentEdit.getText().length() == 0  ) {
                Toast.makeText(mContext, "举报信息内容不能为空，且不能包含空格!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(currentState==REPORT_TYPE_APP){
            if (nameEdit.getText().length() == 0) {
                Toast.makeText(mContext, "APP名称不能为空，且不能包含空格。例如：WebChat", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Spinner position 0 counts as no download source chosen.
            if (sourceSpinner.getSelectedItemPosition()==0) {
                Toast.makeText(mContext, "请选择下载源", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (contentEdit.getText().length() == 0  ) {
                Toast.makeText(mContext, "举报信息内容不能为空，且不能包含空格!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(currentState==REPORT_TYPE_COMMUN){
            // Both account types need the account name and the content.
            if (nameEdit.getText().length() == 0) {
                Toast.makeText(mContext, "账号不能为空，且不能包含空格!", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (contentEdit.getText().length() == 0  ) {
                Toast.makeText(mContext, "举报信息内容不能为空，且不能包含空格!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(currentState==REPORT_TYPE_NERDISC){
            if (nameEdit.getText().length() == 0) {
                Toast.makeText(mContext, "账号不能为空，且不能包含空格!", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (contentEdit.getText().length() == 0  ) {
                Toast.makeText(mContext, "举报信息内容不能为空，且不能包含空格!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }


    /**
     * Every key is filled whatever the state, so fields hidden by setState are sent with whatever
     * text they hold, often empty. webname carries nameEdit in all states, and accountname is
     * added, also from nameEdit, only for the two account types.
     */
    public HashMap<String, String> getParams() {

        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("webname", nameEdit.getText().toString());
        reqMap.put("siteurl", webEdit.getText().toString());
        reqMap.put("rpdesc", contentEdit.getText().toString());
        reqMap.put("keyword", keyEdit.getText().toString());
        // The download source is sent as the spinner position in decimal; for example, the third
        // entry sends 2.
        reqMap.put("appsourcecod", sourceSpinner.getSelectedItemPosition() + "");
        if(currentState==REPORT_TYPE_COMMUN||currentState==REPORT_TYPE_NERDISC){
            reqMap.put("accountname", nameEdit.getText().toString() + "");
        }
        reqMap.put("rpdesc", contentEdit.getText().toString());
        reqMap.put("col", columnEdit.getText().toString());
        return reqMap;

    }

    /**
     * Applies the app's typeface helper to the required-fields note, every edit field and both
     * description texts.
     */
    private void setTyepFace(){

        TypefaceUtil.getInstance(mContext).setTextTypeFace(reportRequiredText);
        TypefaceUtil.getInstance(mContext).setEditFace(nameEdit);
        TypefaceUtil.getInstance(mContext).setEditFace(webEdit);
        TypefaceUtil.getInstance(mContext).setEditFace(contentEdit);
        TypefaceUtil.getInstance(mContext).setEditFace(keyEdit);
        TypefaceUtil.getInstance(mContext).setEditFace(columnEdit);


        TypefaceUtil.getInstance(mContext).setTextTypeFace(describeText1);
        TypefaceUtil.getInstance(mContext).setTextTypeFace(describeText2);

    }
}
