/*
 * Hosts the news area: it parses a bundled JSON resource into a column list and builds one pager
 * page per column, with a tab strip kept in step. It also offers two buttons, one opening the
 * report screen and one dialling a hotline after a runtime permission check. initData must run
 * before initActions, since showPager reads mData. onPageSelected records the page index in
 * selectPosition so a later showPager call can restore it, and isDestroy (set in onDestroy,
 * cleared in onResume) makes showPager do nothing once the fragment is destroyed. The call flow
 * runs startCheckPermission, then either callPhone directly or a permission request answered in
 * onRequestPermissionsResult.
 */
package com.weldenia.jubao.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldenia.jubao.R;
import com.weldenia.jubao.activity.OneReportActivity;
import com.weldenia.jubao.adapter.MainPagerAdapter;
import com.weldenia.jubao.data.SubscribeBean;
import com.weldenia.jubao.data.SubscribeItemBean;
import com.weldenia.jubao.util.PhoneUtil;
import com.weldenia.jubao.util.ResourceUtil;
import com.weldenia.jubao.view.MainTabView;

import java.util.List;

public class NewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private MainTabView mMainTabView;
    private SubscribeBean mData;
    private MainPagerAdapter adapter;
    private int offsetOld = 1;
    /**
     * Index of the page last selected; showPager falls back to 0 when this index is past the end
     * of new data.
     */
    private int selectPosition;
    private LinearLayout mReport;
    private LinearLayout mCall;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * result of this request is told apart from others.
     */
    private final int CALL_REQUEST_CODE = 0X1003;

    private boolean isDestroy;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The default column list ships as a raw text resource, so the tabs can be built without
        // any network call.
        String newsListJson = ResourceUtil.getInstance(mContext)
                .readTextFileFromRawResourceId(mContext, R.raw.defaultsubjson);
        mData = new Gson().fromJson(newsListJson, SubscribeBean.class);
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mMainTabView = (MainTabView) findViewById(R.id.mainTab);
        mReport = (LinearLayout) findViewById(R.id.ll_report);
        mCall = (LinearLayout) findViewById(R.id.ll_call);
    }

    @Override
    public void initActions() {
        // getSubColumn may return null, which showPager ignores, leaving the pager without pages.
        showPager(mData.getSubColumn());

        mCall.setOnClickListener(new View.OnClickListener() { //打电话
            @Override
            public void onClick(View v) {
                startCheckPermission(); //拨打电话
            }

        });

        mReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //一键举报
                Intent intent = new Intent(mContext, OneReportActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mMainTabView.updateTabTextColor(position);
        selectPosition = position;
    }

    public void showPager(List<SubscribeItemBean> data) {
        if (isDestroy) {
            return;
        }
        if (data == null) {
            return;
        }

        // The adapter is created once on the child fragment manager, so the page fragments belong
        // to this fragment; later calls only hand it the new list.
        if (adapter == null) {
            adapter = new MainPagerAdapter(getChildFragmentManager(), data);
        } else {
            adapter.refreshData(data);
        }
        // Keeps up to three pages on each side of the current one alive, so switching among nearby
        // tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(adapter);
        mMainTabView.setPager(mViewPager);
        // Clamps the restored index: with selectPosition 4 and three columns, 3 < 5 holds, so the
        // pager starts at page 0.
        if (data.size() < selectPosition + 1) {
            selectPosition = 0;
        }
        mViewPager.setCurrentItem(selectPosition, false);
        // Colours the tab for the restored page directly, so the strip matches the page even if no
        // page-change event follows the jump.
        mMainTabView.updateTabTextColor(selectPosition);
    }

    private void startCheckPermission() {
        // Without CALL_PHONE granted, a permission request is sent and dialling waits for
        // onRequestPermissionsResult; with it granted, the confirm dialog shows at once.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //表示没有获取权限，去请求权限，好了，就会弹出我们熟悉又喜爱的提示框了。。。
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.CALL_PHONE)) {
                String[] permissions = new String[]{
                        Manifest.permission.CALL_PHONE};
                requestPermissions(permissions, CALL_REQUEST_CODE);
            } else {
                // 申请授权
                String[] permissions = new String[]{
                        Manifest.permission.CALL_PHONE};
                requestPermissions(permissions, CALL_REQUEST_CODE);
            }
        } else {
            callPhone();//开始拨打电话
        }
    }

    private void callPhone() {
        // Asks for confirmation before dialling: only the positive button calls PhoneUtil with the
        // number held in the string resource, and the negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.text_phone_call_show));
        builder.setTitle(getResources().getString(R.string.alter_prompt));
        builder.setPositiveButton(getResources().getString(R.string.alter_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PhoneUtil.callPhone(mContext, getResources().getString(R.string.text_phone_call));
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.alter_cancle),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_REQUEST_CODE:
                Log.e("tag", "onRequestPermissionsResult1");
                // Only one permission is requested, so the last entry is its result; the length
                // check covers an empty grant array.
                if (grantResults.length >= 1
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("tag", "onRequestPermissionsResult2");
                    // Permission Granted
                    callPhone();
                } else {
                    // Permission Denied
                    Toast.makeText(mContext, "未获得拨打电话权限",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes go to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume, so showPager works again once the fragment is back in front.
        isDestroy = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_news;
    }
}
