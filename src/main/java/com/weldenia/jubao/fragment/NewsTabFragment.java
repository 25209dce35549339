/*
 * Shows one news column as a pull-to-refresh list driven by MainListPresenter, which reports back
 * through the MainListContract.View methods. pageStart, pageComplete and pageError drive the
 * loading view, refreshData delivers the list and refreshFinish ends the refresh gesture. The full
 * list is kept in newsList and shown in pages of ten: refreshData puts the first page in the
 * adapter, and each pull-up appends the next slice after a one second delay. initData must create
 * the lists before refreshData can fill them, and initActions creates the presenter that the
 * refresh handler built in initView calls.
 */
package com.weldenia.jubao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.NewsAdapter;
import com.weldenia.jubao.contract.MainListContract;
import com.weldenia.jubao.data.NewsItemData;
import com.weldenia.jubao.data.NewsList;
import com.weldenia.jubao.data.NewsListData;
import com.weldenia.jubao.presenter.MainListPresenter;
import com.weldenia.jubao.view.NetLoadingView;
import com.weldenia.jubao.widget.MainListPtrFrameLayout;
import com.weldenia.jubao.widget.PtrDefaultHandler;
import com.weldenia.jubao.widget.PtrFrameLayout;
import com.weldenia.jubao.widget.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsTabFragment extends BaseFragment implements MainListContract.View {

    private NewsAdapter adapter;
    private PullRecyclerView recyclerView;
    private MainListPtrFrameLayout mPtr;
    private MainListPresenter presenter;
    /**
     * Filled in initData from the "columnId" argument set in getInstance, which BaseFragment hands
     * to initData.
     */
    private String columnId;
    private LinearLayoutManager linearLayoutManager;
    private View footerView;
    private ProgressBar mProgressBar;
    private TextView tip;

    @BindView(R.id.loading_net)
    NetLoadingView loadingView;

    private boolean canRefresh = true;

    private List<NewsItemData> newsList; //接口返回的数据列表
    private List<NewsItemData> addList; //上拉加载显示的列表，一次添加10条

    /**
     * Number of ten-item pages in newsList, rounded up; 0 for an empty list.
     */
    private int countPager = 0; //页数
    /**
     * Pages already handed to the adapter: refreshData sets it to 1 and each pull-up raises it
     * before slicing.
     */
    private int currentPager = 0; //当前页数
    /**
     * Kept as a double so that newsList.size() / LIMIT divides in floating point and Math.ceil can
     * round up; it is cast to int wherever it serves as a subList index.
     */
    private double LIMIT = 10; //分页每页的条数

    /**
     * Puts the column id in the fragment arguments under the same "columnId" key that initData
     * reads.
     */
    public static NewsTabFragment getInstance(String columnID) {
        NewsTabFragment instance = new NewsTabFragment();
        Bundle args = new Bundle();
        args.putString("columnId", columnID);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getString("columnId");
        }
        newsList = new ArrayList<>();
        addList = new ArrayList<>();
    }

    @Override
    public void initView() {
        recyclerView = ((PullRecyclerView) findViewById(R.id.recycleview));
        mPtr = (MainListPtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        // The footer is inflated without a parent and attached by addFootView; its progress bar
        // and text show the load-more state.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
        mProgressBar = (ProgressBar) footerView.findViewById(R.id.progress_bar);
        tip = (TextView) footerView.findViewById(R.id.text);

        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh asks the presenter for the column again; the result comes back
                // through refreshData and refreshFinish.
                presenter.getHomeData(false, false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts while canRefresh is set and the list is scrolled to its top.
                return canRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        recyclerView.setLoadMoreListener(new PullRecyclerView.LoadMoreListener() {
            //上拉加载的回调
            @Override
            public void onLoadMore(int lastPosition) {
                mProgressBar.setVisibility(View.VISIBLE);
                // The page number is raised before the delayed slice runs, so the Runnable reads
                // the number of the page it must add.
                currentPager++;
                tip.setText(mContext.getResources().getString(R.string.loading));
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NewsList data = new NewsList();
                        // Tracing 25 items (countPager 3): the first pull makes currentPager 2 and
                        // adds items 10 to 19, the second makes it 3 and the next branch adds 20
                        // to 24, and a third makes it 4 and lands in the last branch.
                        if (countPager > 1 && currentPager < countPager) {
                            if (newsList != null && newsList.size() > 0) {
                                // Takes a full page: for page 2 this is indices 10 up to 20, the
                                // end excluded.
                                List<NewsItemData> temp = newsList.subList((currentPager - 1) * (int) LIMIT, currentPager * (int) LIMIT);
                                if (temp != null && temp.size() > 0) {
                                    // addList is cleared and refilled, so it holds only the new
                                    // slice when it is passed to the adapter.
                                    addList.clear();
                                    addList.addAll(temp);
                                    data.setList(addList);
                                    adapter.addListData(data);
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                    recyclerView.loadMoreComplete();
                                }
                            }
                        } else if (countPager > 1 && currentPager == countPager) {
                            // The last page runs to the end of newsList, so it can hold fewer than
                            // ten items.
                            List<NewsItemData> temp = newsList.subList((currentPager - 1) * (int) LIMIT, newsList.size());
                            if (temp != null && temp.size() > 0) {
                                addList.clear();
                                addList.addAll(temp);
                                data.setList(addList);
                                adapter.addListData(data);
                                recyclerView.getAdapter().notifyDataSetChanged();
                                recyclerView.loadMoreComplete();
                            }
                        } else {
                            // With one page or none, or after the last page, the footer only
                            // reports that everything is loaded and hides its spinner.
                            tip.setText("全部加载完毕");
                            mProgressBar.setVisibility(View.GONE);
                        }

                    }
                }, 1000);

            }
        });

        // columnId must be set by initData before this adapter is built.
        adapter = new NewsAdapter(mContext, columnId);
        linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addFootView(footerView);
    }

    @Override
    public void initActions() {
        // The presenter is created here, after initView, and start loads the column; the loading
        // view's retry callback calls start again.
        presenter = new MainListPresenter(mContext, this, columnId);
        presenter.start();

        loadingView.setCallBack(new NetLoadingView.CallBack() {
            @Override
            public void getData() {
                presenter.start();
            }
        });
    }

    @Override
    public void refreshData(NewsListData data) {
        if (data != null && data.getData() != null) {

            //接口返回列表数据填充
            newsList.clear();
            newsList.addAll(data.getData().getList());

            //根据返回数据计算分页,一页10条
            countPager = (int) Math.ceil(newsList.size() / LIMIT);

            //每页显示的列表数据
            NewsList temp = new NewsList();

            // With more than one page, only the first ten are shown: 25 items give countPager 3
            // and a first page of indices 0 to 9. Otherwise the whole returned list is shown.
            if (countPager > 1) {
                temp.setList(newsList.subList(0, (int) LIMIT));
            } else {
                temp.setList(data.getData().getList());
            }
            adapter.refreshData(temp);
            recyclerView.getAdapter().notifyDataSetChanged();
            // The first page is now shown, so the next pull-up loads page 2.
            currentPager = 1;
        }
    }

    @Override
    public void pageStart() {
        loadingView.showLoading();
    }

    @Override
    public void pageComplete() {
        loadingView.hideLoading();
    }

    @Override
    public void pageError() {
        loadingView.error();
    }

    @Override
    public void refreshFinish() {
        // refreshComplete is delayed by one second, while the load-more state is reset at once.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.refreshComplete();
            }
        }, 1000);
        recyclerView.loadMoreComplete();
    }
}
