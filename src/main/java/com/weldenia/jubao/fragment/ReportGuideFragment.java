/*
 * Lists the reporting guide read from local JSON in a vertical RecyclerView. The adapter is made
 * in initData so initView can attach it, and initActions loads the model and hands its list to the
 * adapter.
 */
package com.weldenia.jubao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.GuideAdapter;
import com.weldenia.jubao.data.GuideListModel;
import com.weldenia.jubao.util.LocalJsonToModelUtil;

public class ReportGuideFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private GuideAdapter adapter;
    private GuideListModel model;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_report_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before initView, so the RecyclerView has its adapter before any data arrives.
        adapter = new GuideAdapter(mContext);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initActions() {
        model = LocalJsonToModelUtil.getGuideList(mContext);
        adapter.refresh(model.getList());
    }
}
