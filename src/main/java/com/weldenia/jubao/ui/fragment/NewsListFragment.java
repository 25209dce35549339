/*
 * Shows one news category in a pull-to-refresh list, fetched through NetWorkRoute for the index
 * stored in the fragment arguments, below animated report and hotline buttons. Each successful
 * fetch replaces newsList with the full response but hands only the first LIMIT items to the
 * adapter. Later pages are sliced out of newsList by the load-more callback and copied into
 * addList, and the handler appends them after a one-second delay. The hotline button passes a
 * CALL_PHONE permission check before a confirmation dialog dials the number. Night-mode events
 * retheme the list, and network-refresh events refetch a list that is still empty.
 */
package com.weldenia.jubao.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.china.library.net.volley.ErrorConnectModel;
import com.china.library.widget.FixRecyclerView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.callback.NetWorkCallBck;
import com.weldenia.jubao.net.data.NewsItemData;
import com.weldenia.jubao.net.data.NewsListData;
import com.weldenia.jubao.net.route.NetWorkRoute;
import com.weldenia.jubao.service.SharedPreferences.LoginSharePreference;
import com.weldenia.jubao.sharedpreferences.NightSharePreferences;
import com.weldenia.jubao.service.event.IEvent;
import com.weldenia.jubao.service.event.NightEvent;
import com.weldenia.jubao.service.event.RefreshNewsNetEvent;
import com.weldenia.jubao.ui.NewsDetailActivity;
import com.weldenia.jubao.ui.ReportWebViewActivity;
import com.weldenia.jubao.ui.adapter.NewsListAdapter;
import com.weldenia.jubao.ui.constants.Constants;
import com.weldenia.jubao.ui.util.AnimationUtil;
import com.weldenia.jubao.ui.util.PhoneUtil;
import com.weldenia.jubao.ui.util.SharedpreferencesUtil;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.Colorful;
import com.weldenia.jubao.ui.util.ThemeDrakUtil.ViewGroupSetter;
import com.weldenia.jubao.ui.util.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BasePuclicFragment {

    /**
     * Category id read from the arguments in initData; passed to every fetch and matched against
     * the index carried by RefreshNewsNetEvent.
     */
    private int index = 0;
    private SwipeRefreshLayout refreshLayout;
    private FixRecyclerView recyclerView;
    private NewsListAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Full result of the last successful fetch; the adapter only receives slices of it, LIMIT
     * items per page.
     */
    private List<NewsItemData> newsList;
    private RelativeLayout reportLayout, hotlineLayout, againLayout;
    private ImageView reportImg, onLineImg;
    private TextView reportText, onlineText;
    private Colorful mColorful;
    private LinearLayout topLayout;
    private AnimationUtil animationUtil;
    /**
     * Count of LIMIT-sized pages in newsList; it stays 0 until the first successful fetch, so
     * load-more falls through to the stop branch.
     */
    private int countPager = 0;//分页总数
    /**
     * A double so that newsList.size() / LIMIT divides in floating point and Math.ceil can round
     * up; it is cast to int wherever it bounds a subList.
     */
    private double LIMIT = 10;
    /**
     * Guards against opening several detail screens from repeated taps; onResume clears it.
     */
    private boolean isIntentIng=false;

    /**
     * Request code that routes the CALL_PHONE permission result to the matching case in
     * onRequestPermissionsResult.
     */
    private final int CALL_REQUEST_CODE = 0x1003;


    /**
     * Stores the category index in the fragment arguments rather than a field, so it is available
     * again when the system recreates the fragment; initData reads it back.
     */
    public static NewsListFragment getInstance(int index) {

        NewsListFragment f = new NewsListFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        f.setArguments(b);

        return f;

    }

    @Override
    protected void initData() {
        initDialog();
        // Requires arguments set by getInstance; a fragment built any other way has null arguments
        // here.
        index = getArguments().getInt("index");
        newsList = new ArrayList<>();
        addList = new ArrayList<>();
        animationUtil = new AnimationUtil(mContext);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.list);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.gplus_color_1, R.color.gplus_color_2, R.color.gplus_color_3, R.color.gplus_color_4);
        manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new NewsListAdapter(mContext);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        reportLayout = findViewById(R.id.layout_report);
        hotlineLayout = findViewById(R.id.layout_hotline);
        againLayout = findViewById(R.id.layout_again);
        reportText = findViewById(R.id.text_report);
        onlineText = findViewById(R.id.text_hotline);
        // The report label drops to size 11 when the app language is not Chinese; the hotline
        // label keeps its layout size.
        if(!SharedpreferencesUtil.isChinese(mContext)){
            reportText.setTextSize(11);
        }
        reportImg = findViewById(R.id.img_report);
        onLineImg = findViewById(R.id.img_hotline);
        // Both backgrounds must be animation-list drawables, because they are cast to
        // AnimationDrawable below.
        reportImg.setBackgroundResource(R.drawable.animation_report);
        onLineImg.setBackgroundResource(R.drawable.animation_hot_line);
        topLayout=findViewById(R.id.top);
        topLayout.setBackgroundResource(R.drawable.home_report_hotline_bac);
        final AnimationDrawable animationDrawable = (AnimationDrawable) reportImg.getBackground();
        // Only the report animation is forced to loop; the hotline animation keeps the oneshot
        // setting its drawable declares.
        animationDrawable.setOneShot(false);
        // Starting is posted to the view's queue so it runs once the view is attached; starting
        // directly in initView can leave the animation on its first frame.
        reportImg.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });
        final AnimationDrawable onLineAnimationDrawable = (AnimationDrawable) onLineImg.getBackground();
        onLineImg.post(new Runnable() {
            @Override
            public void run() {
                onLineAnimationDrawable.start();
            }
        });

    }

    @Override
    protected void addViewEvent() {
        // A pull-down refetches the category with isRefresh true; the fetch callback stops the
        // spinner again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewsList(index, true, false);
            }
        });
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportWebViewActivity.class);
                // The language is appended after '&' as an extra query parameter, so the report
                // URL resource must already carry a query string.
                if (SharedpreferencesUtil.isChinese(mContext)) {
                    intent.putExtra("webviewUrl", mContext.getString(R.string.html_report_url)+"&language=zh");
                } else {
                    intent.putExtra("webviewUrl", mContext.getString(R.string.html_report_url)+"&language=en");
                }
                startActivity(intent);
            }
        });
        // Tapping a row passes the item as a Serializable extra under INTENT_NEWS_ITEM; long
        // presses do nothing.
        adapter.setCallBack(new NewsListAdapter.NewsCallBack() {
            @Override
            public void onClick(View view, NewsItemData model) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.INTENT_NEWS_ITEM, model);
                goIntent(bundle);
            }

            @Override
            public void onLongClick(View view) {

            }
        });
        hotlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callPhone runs directly only when CALL_PHONE is already granted; otherwise it
                // waits for the permission result.
                startCheckPermission();

            }
        });
        recyclerView.setCallBack(new FixRecyclerView.LoadMoreCallBack() {
            @Override
            public void onLoadMore(int currentPager) {
                // Middle page: with 23 items countPager is 3, and currentPager 2 slices newsList
                // from index 10 to 20.
                if (countPager > 1 && currentPager < countPager) {
                    if (newsList != null && newsList.size() > 0) {
                        // subList is only a view of newsList, so its items are copied into
                        // addList; a later newsList.clear() during a refresh would otherwise
                        // invalidate the chunk before the handler reads it.
                        List<NewsItemData> list = newsList.subList(
                                ((currentPager - 1) * (int) LIMIT),
                                ((int) LIMIT * currentPager)
                        );
                        if (list != null && list.size() > 0) {
                            // The handler clears the loading flag again once the chunk has been
                            // appended.
                            recyclerView.setLoading(true);
                            adapter.loading(recyclerView);
                            addList.clear();
                            addList.addAll(list);
                            Message msg = new Message();
                            msg.what = 1;
                            // Appended one second later; what=1 makes the handler call addData
                            // with true.
                            handler.sendMessageDelayed(msg, 1000);
                        }

                    }
                } else if (countPager > 1 && currentPager == countPager) {
                    // Last page: with 23 items and currentPager 3 the slice runs from 20 to size()
                    // = 23, so a short final page is covered; what=2 appends with false.
                    List<NewsItemData> list = newsList.subList(
                            ((currentPager - 1) * (int) LIMIT),
                            newsList.size()
                    );
                    if (list != null && list.size() > 0) {
                        recyclerView.setLoading(true);
                        adapter.loading(recyclerView);
                        addList.clear();
                        addList.addAll(list);
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessageDelayed(msg, 1000);
                    }
                } else {
                    // Single page or past the end: only the loading footer is stopped.
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessageDelayed(msg, 1000);
                }

            }
        });
        againLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view refetches with the same arguments as refreshData.
                getNewsList(index, true, true);
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            //按下时的Y坐标，需在按下与抬起之间保留
            private float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release more than 50 px from the press counts as a swipe; smaller moves,
                    // such as taps, are ignored.
                    if (Math.abs(event.getY() - downY) > 50) {
                        if (recyclerView.isBottom()) {
                            // The complete footer shows when the list has ten or more rows, or
                            // fewer than ten from a single page; the what=3 message removes it
                            // after one second.
                            if (adapter.getItemCount() >= 10 || (adapter.getItemCount() < 10 && countPager == 1)) {
                                adapter.showCompleteLoading(recyclerView);
                                Message msg = new Message();
                                msg.what = 3;
                                handler.sendMessageDelayed(msg, 1000);
                            }
                        }
                    }
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and row
                // clicks keep working.
                return false;
            }
        });
        //设置字体
        TypefaceUtil.getInstance(mContext).setTextTypeFace(reportText);
        TypefaceUtil.getInstance(mContext).setTextTypeFace(onlineText);
        // Must run after initView because it wraps recyclerView and recolors the labels; onEvent
        // depends on the mColorful it creates.
        setTheamModel();
    }
    /**
     * Next-page chunk waiting to be appended; filled by the load-more callback and read by the
     * handler.
     */
    private List<NewsItemData> addList;

    private void getNewsList(final int id, boolean isRefresh, final boolean isInit) {
        // On the first fetch for this category, a loading dialog appears only while the adapter
        // holds at most one row; later fetches just keep the list visible.
        if (!LoginSharePreference.getFirstLogon(mContext, id)) {
            recyclerView.setVisibility(View.VISIBLE);
        } else if (adapter.getItemCount() == 0 || adapter.getItemCount() == 1) {
            showLoadDialog();
        }
        NetWorkRoute.getInstance().getNewsList(mContext, id, isRefresh, new NetWorkCallBck() {
            @Override
            public void onSuccess(Object data) {
                // Any successful response, cached or not, clears the first-load flag for this id.
                LoginSharePreference.saveFirstLogin(mContext, id, false);
                if (data != null && data instanceof NewsListData) {
                    final NewsListData newsListData = (NewsListData) data;
                    // On a refresh, only a non-cached response dismisses the dialog and spinner; a
                    // cached result is still displayed below while they keep showing.
                    if (isRefresh && !newsListData.isCache) {
                        hideLoadDialog();
                        refreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (newsListData != null && newsListData.getData() != null) {
                        againLayout.setVisibility(View.GONE);
                        newsList.clear();
                        newsList.addAll(newsListData.getData().getList());
                        // Example: 23 items give 23 / 10.0 = 2.3, rounded up to 3 pages; an empty
                        // list gives 0.
                        countPager = (int) Math.ceil(newsList.size() / LIMIT);
                        // Resetting to page 1 and clearing loading keeps later load-more slices
                        // aligned with the newly replaced newsList.
                        recyclerView.setCurrentPager(1);
                        recyclerView.setLoading(false);
                        if (countPager > 1) {
                            // Only the first LIMIT items reach the adapter; the rest come through
                            // load-more.
                            adapter.refresh(newsList.subList(0, (int) LIMIT), true);
                        } else {
                            // With one page or fewer, the full list is shown directly.
                            adapter.refresh(newsListData.getData().getList(), true);
                        }

                    }

                } else {
                    // Null or unexpected data only stops the progress indicators; the adapter
                    // keeps its rows.
                    hideLoadDialog();
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(ErrorConnectModel error) {
                // The retry view appears only when nothing has been loaded, so a failed refresh
                // keeps existing rows on screen.
                if (newsList == null || newsList.size() == 0) {
                    againLayout.setVisibility(View.VISIBLE);
                }else {
                    againLayout.setVisibility(View.GONE);
                }
	            recyclerView.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                hideLoadDialog();
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.layout);
    }

    @Override
    protected void refreshData() {
        // Reloads from the network with the same flags as the retry button.
        getNewsList(index, true, true);
    }

    @Override
    public void onEvent(IEvent event) {
        // Night mode swaps the Colorful theme, recolors the labels and rebinds every row so their
        // text colors update.
        if (event instanceof NightEvent) {
            if (NightSharePreferences.getNightState(mContext)) {
                mColorful.setTheme(R.style.AppTheme_slide_night);
            } else {
                mColorful.setTheme(R.style.AppTheme_slide);
            }
            changeTextColor();
            adapter.notifyDataSetChanged();
        } else if (event instanceof RefreshNewsNetEvent) {
            // A network-refresh event refetches only when this list is still empty, the event
            // targets this index and isInit is false.
            if (newsList == null || newsList.size() == 0) {
                if (index == ((RefreshNewsNetEvent) event).getIndex() && !isInit) {
                    getNewsList(index, true, true);
                }
            }
        }
    }

    protected void setTheamModel() {
        // Rows under recyclerView have their text_news_title child recolored from the theme's
        // text_color attribute whenever the theme changes.
        ViewGroupSetter viewGroupSetter = new ViewGroupSetter(recyclerView, 0);
        viewGroupSetter.childViewTextColor(R.id.text_news_title, R.attr.text_color);
        // mContext must be an Activity here, or the cast throws.
        mColorful = new Colorful.Builder((Activity) mContext)
                .setter(viewGroupSetter).create();
        changeTextColor();
    }

    public void goIntent(Bundle bundle) {
        // Only the first call before the next onResume starts NewsDetailActivity; later calls
        // return without doing anything.
        if(!isIntentIng){
            isIntentIng=true;
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        isIntentIng=false;
    }

    /**
     * Built without an explicit Looper, so it handles messages on the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 2 append addList with true or false, and code 3 only stops the footer;
            // every case clears the loading flag afterwards.
            if (msg.what == 1) {
                adapter.addData(addList, true);
            } else if (msg.what == 2) {
                adapter.addData(addList, false);
            } else if (msg.what == 3) {
                adapter.stopLoading(recyclerView);
            }
            recyclerView.setLoading(false);
        }
    };

    private void changeTextColor() {
        // Night mode uses text_back_black and day mode text_back_write for both button labels.
        if (NightSharePreferences.getNightState(mContext)) {
            reportText.setTextColor(mContext.getResources().getColor(R.color.text_back_black));
            onlineText.setTextColor(mContext.getResources().getColor(R.color.text_back_black));
        } else {
            reportText.setTextColor(mContext.getResources().getColor(R.color.text_back_write));
            onlineText.setTextColor(mContext.getResources().getColor(R.color.text_back_write));
        }
    }


    //拨打电话权限检查
    private void startCheckPermission() {
        // Either branch below issues the same request; the answer returns through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                //这里可以写个对话框之类的项向用户解释为什么要申请权限，并在对话框的确认键后续再次申请权限.它在用户选择"不再询问"的情况下返回false
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
            } else {
                //申请权限，字符串数组内是一个或多个要申请的权限，在onRequestPermissionsResult可以得知申请结果
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
            }
        } else {
            callPhone();
        }

    }

    //权限申请返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_REQUEST_CODE:
                Log.e("tag", "onRequestPermissionsResult1");
                boolean isGranted = true;
                int length = grantResults.length;
                // Only the last result is checked, which covers the single permission requested;
                // an empty result array counts as denied.
                if (length < 1 || grantResults[length - 1] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                }
                if (isGranted) {
                    Log.e("tag", "onRequestPermissionsResult2");
                    callPhone();
                } else {
                    //未获得拨打电话权限
                    Toast.makeText(mContext, "未获得拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    private void callPhone() {
        // Asks for confirmation first; only the positive button dials the hotline number from
        // resources through PhoneUtil, and the negative button just dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.text_phone_call_show));
        builder.setTitle(getResources().getString(R.string.alter_prompt));
        builder.setPositiveButton(getResources().getString(R.string.alter_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneUtil.callPhone(mContext, getResources().getString(R.string.text_phone_call));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.alter_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


}
