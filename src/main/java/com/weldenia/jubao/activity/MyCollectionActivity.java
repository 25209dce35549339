/*
 * Lists the news items saved in the local database and lets the user open or delete them. initView
 * reads list, so initData must have loaded it before initView runs. An empty list shows only the
 * placeholder and creates no adapter. Deleting removes the item from the adapter, the database and
 * list, and switches to the placeholder when the last one goes.
 */
package com.weldenia.jubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.MyCollectionAdapter;
import com.weldenia.jubao.data.NewsItemData;
import com.weldenia.jubao.service.db.DBUtil;
import com.weldenia.jubao.view.DeleteRecyclerView;
import com.weldenia.jubao.view.OnItemClickListener;
import com.weldenia.jubao.view.TitleBar;

import java.util.Collections;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rc_data)
    DeleteRecyclerView rcData;
    @BindView(R.id.rl_no_collection)
    RelativeLayout rlNoCollection;
    private List<NewsItemData> list;
    private MyCollectionAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        list = DBUtil.getAllNews(this);
        // Reversed, so items appear in the opposite order from the one DBUtil returns.
        Collections.reverse(list);
    }

    @Override
    public void initView() {
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        // With zero items, rcData never gets an adapter or click listener.
        if (list.size() > 0) {
            rcData.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MyCollectionAdapter(this);
            adapter.setList(list);
            rcData.setAdapter(adapter);
            rcData.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(MyCollectionActivity.this, NewsListDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the whole item as a Serializable extra under the key news_item_data.
                    bundle.putSerializable("news_item_data", list.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onDeleteClick(int position) {
                    adapter.removeItem(position);
                    // The article id comes from list.get(position), so it must be read before
                    // list.remove(position) below shifts the entries.
                    DBUtil.deleteOneNews(MyCollectionActivity.this, list.get(position).getArticleid());
                    list.remove(position);
                    // Switches to the placeholder once the adapter holds nothing.
                    if (adapter.getList().size() == 0) {
                        rcData.setVisibility(View.GONE);
                        rlNoCollection.setVisibility(View.VISIBLE);
                    }
                }
            });
            rcData.setVisibility(View.VISIBLE);
            rlNoCollection.setVisibility(View.GONE);
        } else {
            rcData.setVisibility(View.GONE);
            rlNoCollection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens this screen from any BaseActivity with a plain intent and no extras.
     */
    public static void startActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MyCollectionActivity.class));
    }

    @Override
    public void initActions() {

    }

    @OnClick(R.id.iv_back)
    public void onfinish() {
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_collection;
    }
}
