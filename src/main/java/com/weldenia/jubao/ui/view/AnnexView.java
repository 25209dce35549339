/*
 * Shows a title, a warning line, a button and a grid of attached images, and turns those images
 * into upload parameters. A button click is forwarded to a CallBack the host sets. The host adds
 * each image through addData, which wraps the local path and the URL string in an ImageModel held
 * by the adapter. isHasData and getParams both read that adapter list, so they see exactly what
 * addData has put there.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.ImageModel;
import com.weldenia.jubao.ui.adapter.AnnexViewAdapter;
import com.weldenia.jubao.ui.util.TypefaceUtil;

import java.util.HashMap;
import java.util.List;

public class AnnexView extends RelativeLayout {

    private Context mContext;
    private Button annexBtn;
    private AnnexViewAdapter adapter;
    private RecyclerView recyclerView;
    private CallBack callBack;
    private TextView describeText;
    private TextView warnText;

    public AnnexView(Context context) {
        super(context);
        mContext = context;
        // initViews must run first, because initActions attaches the adapter to the RecyclerView
        // that initViews looks up.
        initViews();
        initActions();
    }

    public AnnexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        initActions();
    }

    public AnnexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        initActions();
    }

    private void initViews() {
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below search them.
        LayoutInflater.from(mContext).inflate(R.layout.view_annex_layout, this,
                true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        annexBtn = (Button) findViewById(R.id.btn_annex);
        describeText = (TextView) findViewById(R.id.text_describe);
        warnText = (TextView) findViewById(R.id.text_warn);
        annexBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped before setCallBack is called, or after it is given null.
                if (callBack != null) {
                    callBack.onClick();
                }
            }
        });
    }

    private void initActions() {
        adapter = new AnnexViewAdapter(mContext);
        recyclerView
                .setLayoutManager(new FullyGridLayoutManger(mContext, 5));
        recyclerView.setAdapter(adapter);
        setTyepFace();
    }

    /**
     * 添加展示图片
     *
     * @param localPath
     * @param urlSty
     */
    public void addData(String localPath, String urlSty) {
        ImageModel model = new ImageModel();
        model.setLocaPath(localPath);
        model.setBaseUrl(urlSty);
        adapter.addData(model);

    }

    /**
     * 设置回调
     *
     * @param callBack
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 判断是否有数据
     *
     * @return
     */
    public boolean isHasData() {
        // Returns false both when the adapter has no list and when the list is empty.
        return adapter.getList() != null && adapter.getList().size() != 0;
    }

    /**
     * 封装请求参数
     *
     * @return
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> reqMap = new HashMap<String, String>();
        List<ImageModel> list = adapter.getList();
        // Keys are numbered from 1 in list order; an image at index 0 with local path
        // /sdcard/pic/a.jpg puts fileName1=a.jpg and file1=its URL string.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String compressPath = list.get(i).getLocaPath();
                // lastIndexOf gives -1 when there is no slash, so the +1 makes the file name the
                // whole path.
                reqMap.put("fileName" + (i + 1), compressPath.substring(compressPath.lastIndexOf("/")+1, compressPath.length()));
                reqMap.put("file" + (i + 1), list.get(i).getBaseUrl());
            }
        }
        return reqMap;
    }

    public void setDescribe(String describe) {
        describeText.setText(describe);
    }

    private void setTyepFace() {
        TypefaceUtil.getInstance(mContext).setTextTypeFace(describeText);
        TypefaceUtil.getInstance(mContext).setButtonFace(annexBtn);
        TypefaceUtil.getInstance(mContext).setTextTypeFace(warnText);

    }

    public interface CallBack {
        void onClick();
    }

}
