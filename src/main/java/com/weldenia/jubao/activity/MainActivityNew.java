/*
 * Runs the home screen. initData parses default subscription columns from a raw JSON resource and
 * requests a batch of runtime permissions. initActions shows those columns in a ViewPager with a
 * tab strip and wires the tiles that open other screens. The call tile checks CALL_PHONE, requests
 * it if needed and dials only after a confirm dialog. initActions also starts an update check
 * whose result drives an update dialog. Confirming that dialog posts a download notification,
 * downloads the package, then installs it and ends the process. initActions depends on mData from
 * initData and on the views found in initView.
 */
package com.weldenia.jubao.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.weldenia.jubao.R;
import com.weldenia.jubao.adapter.MainPagerAdapter;
import com.weldenia.jubao.contract.CheckUpdateContract;
import com.weldenia.jubao.data.SubscribeBean;
import com.weldenia.jubao.data.SubscribeItemBean;
import com.weldenia.jubao.data.UpdateData;
import com.weldenia.jubao.presenter.CheckUpdatePresenter;
import com.weldenia.jubao.util.PhoneUtil;
import com.weldenia.jubao.util.ResourceUtil;
import com.weldenia.jubao.util.TypefaceUtil;
import com.weldenia.jubao.view.CustomDialog;
import com.weldenia.jubao.view.RangSeek.PixelUtil;
import com.weldenia.jubao.view.TitleBar;
import com.weldenia.jubao.widget.smartlayout.SmartTabLayout;

import java.io.File;
import java.util.List;

public class MainActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener, CheckUpdateContract.View {
    @BindView(R.id.mainTab)
    SmartTabLayout mMainTabView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private MainPagerAdapter adapter;
    private SubscribeBean mData;
    private int selectPosition;
    private boolean isDestroy;
    private boolean isForceUpdate;
    private boolean isUpdate;
    private UpdateData updateData;
    private NotificationManager mNotificationManager;
    private CustomDialog mUpdateDialog;
    private CheckUpdatePresenter mCheckUpdatePresenter;
    /**
     * This request code marks the CALL_PHONE request so onRequestPermissionsResult can tell it
     * apart from the startup batch, which uses 123.
     */
    private final int CALL_REQUEST_CODE = 4099;


    private RelativeLayout mReport, mCall;
    private ImageView reportImg, onLineImg;
    private TextView onlineText,reportText;

    private RelativeLayout guideLayout,aroundLayout,myLayout;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The bundled JSON is parsed with Gson into mData, whose subscription columns feed
        // showPager in initActions.
        String rawjson = ResourceUtil.getInstance(this).readTextFileFromRawResourceId(this, R.raw.defaultsubjson);
        mData = new Gson().fromJson(rawjson, SubscribeBean.class);

        //请求权限
        setRequestPermissionCode();

    }

    @Override
    public void initView() {

        mReport = (RelativeLayout) findViewById(R.id.ll_report);
        mCall = (RelativeLayout) findViewById(R.id.ll_call);
        reportImg = (ImageView) findViewById(R.id.img_report);
        onLineImg = (ImageView) findViewById(R.id.img_hotline);
        reportImg.setBackgroundResource(R.drawable.animation_report);
        onLineImg.setBackgroundResource(R.drawable.animation_hot_line);
        reportText = (TextView) findViewById(R.id.text_report);
        onlineText = (TextView) findViewById(R.id.text_hotline);

        guideLayout= (RelativeLayout) findViewById(R.id.layout_guide);
        aroundLayout= (RelativeLayout) findViewById(R.id.layout_around);
        myLayout= (RelativeLayout) findViewById(R.id.layout_my);


        // The cast requires the background set above to be an AnimationDrawable, and
        // setOneShot(false) makes it loop. start is posted so it runs after the view is attached,
        // because starting during setup may leave the animation still.
        final AnimationDrawable animationDrawable = (AnimationDrawable) reportImg
                .getBackground();
        animationDrawable.setOneShot(false);
        reportImg.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });

        // setOneShot is not called here, so this animation repeats or stops according to its own
        // drawable definition.
        final AnimationDrawable animationDrawable1 = (AnimationDrawable) onLineImg.getBackground();
        onLineImg.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable1.start();
            }
        });

        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        titleBar.setLeftGone();
    }

    @Override
    public void initActions() {
        mCheckUpdatePresenter = new CheckUpdatePresenter(this, this);
        // The outcome of the check comes back through checkoutfinish, loadFailure or
        // downloadfinish below.
        mCheckUpdatePresenter.checkUpdate();
        showPager(mData.getSubColumn());

        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开打电话请求权限
                startCheckPermission();
            }
        });

        mReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(MainActivityNew.this,OneReportActivity.class);
                startActivity(mIntent);
            }
        });

        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(MainActivityNew.this,ReportGuideActivity.class);
                startActivity(mIntent);
            }
        });

        aroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(MainActivityNew.this,ReportTelActivity.class);
                startActivity(mIntent);
            }
        });

        myLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(MainActivityNew.this,MyActivity.class);
                startActivity(mIntent);
            }
        });


    }


    /**
     * Below API 23, permissions are granted at install, so checkSelfPermission reports granted and
     * the API 23 calls below are reached only on newer systems.
     */
    @SuppressLint("NewApi")
    private void startCheckPermission() {
        //检查是否有拨打电话权限
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

        if (hasPermission != PackageManager.PERMISSION_GRANTED) {

            // The rationale branch and the fallthrough send the same request, and either answer
            // arrives in onRequestPermissionsResult under CALL_REQUEST_CODE.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {

                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
                return;
            }

            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
            return;

        } else {
            //有权限，则直接call
            callPhone();
        }
    }

    /**
     * Dialing happens only from the positive button, which passes the text_phone_call string to
     * PhoneUtil; cancel just closes the dialog.
     */
    private void callPhone() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getResources().getString(R.string.text_phone_call_show));
        builder.setTitle(getResources().getString(R.string.alter_prompt));

        builder.setPositiveButton(getResources().getString(R.string.alter_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneUtil.callPhone(MainActivityNew.this, getResources().getString(R.string.text_phone_call));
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

    public void showPager(List<SubscribeItemBean> list) {

        // Nothing changes once the activity is destroyed or when the list is null. The adapter is
        // created on the first call and refreshed on later calls.
        if (isDestroy) return;
        if (list == null) return;
        if (adapter == null) {
            adapter = new MainPagerAdapter(getSupportFragmentManager(), list);
        } else {
            adapter.refreshData(list);
        }

        // Up to three pages on each side of the current one are kept alive rather than rebuilt on
        // swipe.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(adapter);

        mMainTabView.setViewPager(mViewPager);

        // The saved page is clamped to the new list. With 2 items and selectPosition 3, 2 < 4
        // resets it to 0, while with 4 items 4 < 4 is false and page 3 is kept.
        if (list.size() < selectPosition + 1) {
            selectPosition = 0;
        }

        mViewPager.setCurrentItem(selectPosition, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page recorded here is the one showPager restores after rebuilding the adapter.
        selectPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void setFont() {
        TypefaceUtil.getInstance(this).setTextTypeFace(onlineText);
        TypefaceUtil.getInstance(this).setTextTypeFace(reportText);
    }



    /**
     * 设置运行所需权限
     */
    public void setRequestPermissionCode() {
        // The startup batch uses request code 123, which does not match CALL_REQUEST_CODE, so its
        // result falls to the default branch and goes to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_APN_SETTINGS
                    }, 123);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_REQUEST_CODE:
                Log.e("tag", "onRequestPermissionsResult1");
                boolean granted;
                // The decision rests on the last grant result. The call request asks for one
                // permission, so last is 0, and an empty result array, as on a cancelled request,
                // skips the index and counts as denied.
                int last = grantResults.length - 1;
                // 判断最后一项是否已授权
                if (grantResults.length >= 1 && grantResults[last] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;

                } else {
                    granted = false;
                }
                if (granted) {
                    Log.e("tag", "onRequestPermissionsResult2");
                    callPhone();

                } else {
                    Toast.makeText(this, "未获得拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isDestroy is cleared on resume and set in onDestroy, so a showPager call after
        // destruction does nothing.
        isDestroy = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    /**
     * The back key needs two presses within waitTime milliseconds. A press at 10000 with touchTime
     * 0 gives a gap of 10000 ≥ 2000, so it only toasts and stores 10000. A press at 11500 gives
     * 1500 and finishes, while one at 12500 gives 2500 and toasts again.
     */
    long waitTime = 2000;
    long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void checkoutfinish(UpdateData updateData) {

        this.updateData = updateData;
        // updateType is parsed as an integer. 1 means an optional update, anything above 1 forces
        // the update, and 0 or less shows no dialog. A non-numeric value throws, is caught below
        // and leaves the flags unchanged with no dialog.
        if (updateData.info == null) {
            return;
        }
        try {
            if (Integer.valueOf(updateData.info.updateType) > 0) {
                if (Integer.valueOf(updateData.info.updateType) == 1) {
                    isUpdate = true;
                    isForceUpdate = false;
                } else {
                    isForceUpdate = true;
                }
                showUpdateDialog();
            } else {
                isUpdate = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadFailure() {
        // Notification id 1 is the download notice posted by showNotification, and it exists only
        // if that method has run.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1);
        }

    }

    @Override
    public void downloadfinish(File file) {
        // mNotificationManager is set in showNotification, which the update button runs before
        // startDownload, so this relies on that order.
        mNotificationManager.cancel(1);
        installApk(this, file);
    }

    /**
     * On API 24 and above a content URI from FileProvider replaces the file URI, with a read grant
     * for the installer, and the authority string must match the app's declared FileProvider. The
     * process is killed right after the installer intent is sent, so nothing after this call runs.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            data = FileProvider.getUriForFile(context, "com.weldenia.jubao.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);//把文件生产成一个路径path对象
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void showUpdateDialog() {
        // The dialog is built only on the first call, so later calls reuse its first title, text
        // and forced or optional setup.
        if (mUpdateDialog == null) {
            View mRegiestView = LayoutInflater.from(this).inflate(R.layout.dlg_update, null);
            TextView tv_title = (TextView) mRegiestView.findViewById(R.id.tv_title);
            TextView tv_info = (TextView) mRegiestView.findViewById(R.id.tv_info);
            TextView tv_later = (TextView) mRegiestView.findViewById(R.id.tv_later);
            // A forced update hides the later button and, below, makes the dialog impossible to
            // cancel by back press or outside touch.
            if (isForceUpdate){
                tv_later.setVisibility(View.GONE);
            } else  {
                tv_later.setVisibility(View.VISIBLE);
            }
            if (updateData.info != null) {
                tv_title.setText(String.format("更新版本 %s", updateData.info.newVersion));
                tv_info.setText(updateData.info.updateInfo);
            }
            mUpdateDialog = new CustomDialog.Builder(this)
                    .view(mRegiestView)
                    .addViewOnclick(R.id.tv_later, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mUpdateDialog.dismiss();
                        }
                    })
                    .addViewOnclick(R.id.bt_update, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The notification is posted before the download starts, so the
                            // manager exists when downloadfinish or loadFailure runs.
                            showNotification();
                            mUpdateDialog.dismiss();
                            mCheckUpdatePresenter.startDownload(updateData.info.downloadUrl);

                        }
                    })
                    .setWidth(PixelUtil.dpToPx(this, 285))
                    .setOffsetY(PixelUtil.dpToPx(this, 346))
                    .setCancelable(!isForceUpdate)
                    .cancelTouchout(!isForceUpdate)
                    .build(R.style.CustomDialog, Gravity.CENTER);
        }
        mUpdateDialog.show();
    }

    private void showNotification() {

        Notification mNotification;
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // API 26 and above require a channel, so one is created at low importance and the notice
        // shows an indeterminate progress bar. Older systems get an ongoing notice without
        // progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "jubao";
            String NOTIFICATION_CHANNEL_NAME = "网络举报";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mNotification = new Notification.Builder(this)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("正在下载..")
                    .setProgress(0, 0, true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            mNotification = new NotificationCompat.Builder(this)
                    .setContentTitle("正在下载..")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .build();
        }
        // Id 1 is the same id that loadFailure and downloadfinish cancel.
        mNotificationManager.notify(1, mNotification);
    }
}
