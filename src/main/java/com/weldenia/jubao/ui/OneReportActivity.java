/*
 * Shows report categories from local JSON in a grid. Tapping a cell opens ReportWriteActivity and
 * passes it the matching item as a Serializable in a Bundle. A flag blocks further launches after
 * the first tap until this screen resumes, so quick repeated taps open the writing screen only
 * once.
 */
package com.weldenia.jubao.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.china.library.widget.FixRecyclerView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.OneReportItemModel;
import com.weldenia.jubao.net.data.OneReportListModel;
import com.weldenia.jubao.ui.adapter.OneReportAdapter;
import com.weldenia.jubao.ui.adapter.OneReportGridAdapter;
import com.weldenia.jubao.ui.util.LocalJsonToModelUtil;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.Colorful;
import com.weldenia.jubao.ui.view.LeftIsBackTopTitleBasr;

public class OneReportActivity extends BaseActivity {
    private FixRecyclerView recyclerView;
    private OneReportAdapter adapter;
    private LinearLayoutManager manager;
    private LeftIsBackTopTitleBasr titleBar;
    private Colorful mColorful;
    /**
     * Set on the first tap and cleared in onResume when this screen is shown again.
     */
    private boolean isReadyGoing=false;
    private GridView gridView;
    private OneReportGridAdapter girdAdapter;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_one_report;
    }

    @Override
    protected void initData() {
        super.initData();
        girdAdapter=new OneReportGridAdapter(this);
        adapter = new OneReportAdapter(this);
        manager = new LinearLayoutManager(this);
    }

    @Override
    protected void initView() {
        recyclerView = (FixRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        titleBar = (LeftIsBackTopTitleBasr) findViewById(R.id.title_bar);
        gridView = (GridView) findViewById(R.id.grideview);
    }

    @Override
    protected void addViewEvent() {
        // The grid adapter and the click handler share this list, so a grid position maps to the
        // item shown in that cell.
        final OneReportListModel listModel = LocalJsonToModelUtil.getOneReportList(OneReportActivity.this);
        gridView.setAdapter(girdAdapter);
        girdAdapter.refresh(listModel.getList());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intentGo(listModel.getList().get(position));
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
    private void intentGo(OneReportItemModel itemModel){
        if (!isReadyGoing){
            isReadyGoing=true;
            Bundle bundle=new Bundle();
            // The write screen reads the chosen item under the key "intent_report_type_model".
            bundle.putSerializable("intent_report_type_model",itemModel);
            readyGo(ReportWriteActivity.class,bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isReadyGoing=false;
    }

}
