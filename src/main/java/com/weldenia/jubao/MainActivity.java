/*
 * Hosts the main screen, which swaps three fragments from a bottom bar of radio buttons and checks
 * for an app update once the view is ready. Fragment switching goes through a FindFragmentUtil,
 * which also tracks which fragment is shown, and that index is saved across recreation. The update
 * check returns through checkoutfinish, which may show a dialog whose update button posts a
 * progress notification and starts the download. The notification uses id 1 and is cancelled in
 * downloadfinish or loadFailure, and downloadfinish then hands the file to the package installer.
 */
package com.weldenia.jubao;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldenia.jubao.activity.BaseActivity;
import com.weldenia.jubao.constant.MainConstants;
import com.weldenia.jubao.contract.CheckUpdateContract;
import com.weldenia.jubao.data.UpdateData;
import com.weldenia.jubao.presenter.CheckUpdatePresenter;
import com.weldenia.jubao.util.FindFragmentUtil;
import com.weldenia.jubao.view.CustomDialog;
import com.weldenia.jubao.view.RangSeek.PixelUtil;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener, CheckUpdateContract.View {
    private RadioButton news;
    private FrameLayout bottom;
    /**
     * Index of the fragment to show, saved under "index" and restored in initActions; it starts on
     * the news tab.
     */
    private int currentIndex = MainConstants.NEWS;
    private FindFragmentUtil fragmentSetUtil;
    /**
     * Milliseconds within which a second back press exits; touchTime holds the time of the last
     * press that showed the hint.
     */
    long waitTime = 2000;
    long touchTime = 0;
    RelativeLayout container;

    private NotificationManager mNotificationManager;

    private CustomDialog mUpdateDialog;
    private CheckUpdatePresenter mCheckUpdatePresenter;
    /**
     * Set by checkoutfinish: type 1 means an optional update and any other positive type means a
     * forced one.
     */
    private boolean isUpdate;
    private UpdateData updateData;
    private boolean isForceUpdate;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        news = (RadioButton) findViewById(R.id.news_bt);
        bottom = (FrameLayout) findViewById(R.id.bottom);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setRequestPermissionCode();
    }

    @Override
    public void initActions() {
        // The presenter reports back through this activity's CheckUpdateContract.View methods,
        // such as checkoutfinish, loadFailure and downloadfinish.
        mCheckUpdatePresenter = new CheckUpdatePresenter(this, this);
        mCheckUpdatePresenter.checkUpdate();
        // A recreated activity reopens the tab that was showing, not the news tab.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index", MainConstants.NEWS);
        }
        fragmentSetUtil = new FindFragmentUtil();

        fragmentSetUtil.initFragment(this, R.id.mainFragment, currentIndex);
        news.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // The index is read back from the fragment helper, which tracks the shown fragment, so a
        // tap on the current tab does nothing.
        currentIndex = fragmentSetUtil.getcurrentIndex();
        switch (v.getId()) {
            case R.id.news_bt:
                if (currentIndex != MainConstants.NEWS) {
                    fragmentSetUtil.setFragment(this, MainConstants.NEWS, R.id.mainFragment);
                }

                break;
            case R.id.report_bt:
                if (currentIndex != MainConstants.REPORT) {
                    fragmentSetUtil.setFragment(this, MainConstants.REPORT, R.id.mainFragment);
                }
                break;
            case R.id.my_bt:
                if (currentIndex != MainConstants.MY) {
                    fragmentSetUtil.setFragment(this, MainConstants.MY, R.id.mainFragment);

                }
                break;
        }
    }

    /**
     * 监听两次点击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            long currentTime = System.currentTimeMillis();
            // Example: touchTime starts at 0, so the first press at 10000 ms gives 10000 ≥ 2000,
            // shows the hint and stores 10000; a press at 11500 gives 1500 < 2000 and finishes.
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                finish();
            }
            // Returning true consumes the back press, so the default handling never closes the
            // activity on the first press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is taken from the helper again because the field is not updated by every tab
        // switch.
        currentIndex = fragmentSetUtil.getcurrentIndex();
        outState.putInt("index", currentIndex);
    }

    /**
     * The runtime permission request only runs on API 23 and above, under request code 123, and
     * the result handler adds nothing to the base behaviour.
     */
    public void setRequestPermissionCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.CALL_PHONE
                            , Manifest.permission.READ_LOGS
                            , Manifest.permission.READ_PHONE_STATE
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.SET_DEBUG_APP
                            , Manifest.permission.SYSTEM_ALERT_WINDOW
                            , Manifest.permission.GET_ACCOUNTS
                            , Manifest.permission.CAMERA
                            , Manifest.permission.WRITE_APN_SETTINGS}
                    , 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void checkoutfinish(UpdateData updateData) {
        this.updateData = updateData;
        // A response with no info changes nothing; a non-numeric updateType throws inside the try
        // and is dropped, so no dialog appears.
        if (updateData.info != null) {
            try {
                if (Integer.valueOf(updateData.info.updateType) > 0) {
                    if (Integer.valueOf(updateData.info.updateType) == 1) {
                        isUpdate = true;
                        isForceUpdate = false;
                    } else {
                        // Any type above 1 is treated as forced, which hides the "later" button
                        // and makes the dialog non-cancellable.
                        isForceUpdate = true;
                    }
                    showUpdateDialog();
                } else {
                    isUpdate = false;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void loadFailure() {
        // The manager only exists once showNotification has run after the user tapped update, so a
        // failure before that has nothing to cancel.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1);
        }
    }

    @Override
    public void downloadfinish(File file) {
        // Id 1 matches the id used in showNotification, which ran before the download started, so
        // the manager is set here.
        mNotificationManager.cancel(1);
        installApk(this, file);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        // From API 24 on, a file URI can't be passed to another app, so the APK goes through a
        // FileProvider content URI with a read grant; older versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, "com.weldenia.jubao.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void showUpdateDialog() {
        // The dialog is built only on the first call, so its text, its "later" visibility and its
        // cancellable setting come from the first update response.
        if (mUpdateDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dlg_update, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
            TextView tvLater = (TextView) view.findViewById(R.id.tv_later);
            if (isForceUpdate) {
                tvLater.setVisibility(View.GONE);
            } else {
                tvLater.setVisibility(View.VISIBLE);
            }
            if (updateData.info != null) {

                tvTitle.setText(String.format("更新版本 %s", updateData.info.newVersion));
                tvInfo.setText(updateData.info.updateInfo);
            }
            mUpdateDialog = new CustomDialog.Builder(this)
                    .view(view)
                    .addViewOnclick(R.id.tv_later, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpdateDialog.dismiss();
                        }
                    })
                    .addViewOnclick(R.id.bt_update, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The notification is posted before the download starts, so
                            // mNotificationManager is set by the time downloadfinish or
                            // loadFailure runs.
                            showNotification();
                            mUpdateDialog.dismiss();
                            mCheckUpdatePresenter.startDownload(updateData.info.downloadUrl);
                        }
                    }).setWidth(PixelUtil.dpToPx(this, 285))
                    .setOffsetY(PixelUtil.dpToPx(this, 346))
                    .setCancelable(!isForceUpdate)
                    .cancelTouchout(!isForceUpdate)
                    .build(R.style.CustomDialog, Gravity.CENTER);
        }
        mUpdateDialog.show();
    }

    private void showNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String id = "jubao";
        Notification notification = null;
        // API 26 and above require a notification channel, so one is created with low importance;
        // older versions use the support builder and mark the notification ongoing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, "网络举报", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);

            Notification.Builder builder1 = new Notification.Builder(this)
                    .setChannelId(id)
                    .setContentTitle("正在下载..")
                    .setProgress(0, 0, true)
                    .setSmallIcon(R.mipmap.ic_launcher);
            notification = builder1.build();
        } else {
            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(this)
                    .setContentTitle("正在下载..")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true);
            notification = builder2.build();
        }

        // Id 1 is the same id that downloadfinish and loadFailure cancel.
        mNotificationManager.notify(1, notification);
    }

}
