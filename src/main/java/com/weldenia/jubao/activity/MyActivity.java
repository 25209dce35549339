/*
 * Drives the personal page: it shows login state, app version and cache size, checks for an app
 * update, and lets the user log out, clear the cache, open related screens, or download and
 * install a newer version. initActions asks CheckUpdatePresenter for update info, and the
 * presenter answers through checkoutfinish. That sets isUpdate and isForceUpdate, which later
 * decide whether a tap on the version row opens the update dialog and whether that dialog can be
 * dismissed. Choosing update posts notification id 1 and starts a download; downloadfinish or
 * loadFailure cancels that notification, and downloadfinish then passes the file to installApk.
 * Each dialog is built on first use and then reused.
 */
package com.weldenia.jubao.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldenia.jubao.R;
import com.weldenia.jubao.contract.CheckUpdateContract;
import com.weldenia.jubao.data.UpdateData;
import com.weldenia.jubao.presenter.CheckUpdatePresenter;
import com.weldenia.jubao.util.AccountUtils;
import com.weldenia.jubao.util.CleanCacheUtil;
import com.weldenia.jubao.util.UserManager;
import com.weldenia.jubao.view.CustomDialog;
import com.weldenia.jubao.view.RangSeek.PixelUtil;
import com.weldenia.jubao.view.TitleBar;

import java.io.File;

public class MyActivity extends BaseActivity implements CheckUpdateContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_portrait)
    SimpleDraweeView ivPortrait;
    @BindView(R.id.tv_username)
    TextView tvName;
    @BindView(R.id.tv_vercode)
    TextView tvVerCode;
    @BindView(R.id.rl_exit_login)
    RelativeLayout rlExitLogin;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.iv_point)
    ImageView point;
    private CustomDialog mExitDialog;
    private CustomDialog mClearDialog;
    private CustomDialog mUpdateDialog;
    private CheckUpdatePresenter mCheckUpdatePresenter;
    /**
     * Becomes true once checkoutfinish sees an updateType above zero. Until the check returns it
     * stays false, so taps on the version row do nothing.
     */
    private boolean isUpdate;
    /**
     * True when updateType is above one, e.g. 2. The update dialog then hides its later button and
     * ignores back presses and outside touches.
     */
    private boolean isForceUpdate;
    /**
     * Latest result passed to checkoutfinish. showUpdateDialog reads it, and that is only
     * reachable after isUpdate was set from this object.
     */
    private UpdateData updateData;
    /**
     * Assigned only in showNotification, so it stays null until the user starts a download;
     * loadFailure checks for that before cancelling.
     */
    private NotificationManager mNotificationManager;

    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    private void show() {
        if (UserManager.getInstance().isLogin()) {
            rlExitLogin.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("res://*/" + R.drawable.portrait);
            ivPortrait.setImageURI(uri);
            tvName.setText(UserManager.getInstance().getUserAccount());
        } else {
            rlExitLogin.setVisibility(View.GONE);
            Uri uri = Uri.parse("res://*/" + R.drawable.home_default);
            ivPortrait.setImageURI(uri);
            tvName.setText("未登录");
        }
    }

    @Override
    public void initView() {
        titleBar.setRightImgGone();
        titleBar.setRightReportGone();
        // Starts as V plus the installed version name; checkoutfinish may later replace it with
        // the newer version's text.
        tvVerCode.setText("V" + AccountUtils.getVersionName());
        // Shows the cache size as text. clear() compares this exact text with 0KB to decide
        // whether there is anything to clear.
        tvData.setText(CleanCacheUtil.getInstance(this).countSize());
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initActions() {
        // The activity is passed as both context and view, so results arrive through
        // checkoutfinish, downloadfinish and loadFailure.
        mCheckUpdatePresenter = new CheckUpdatePresenter(this, this);
        // Runs once per activity setup, not on each resume, so the update flags reflect the first
        // check only.
        mCheckUpdatePresenter.checkUpdate();
    }

    @OnClick(R.id.rl_exit_login)
    public void exitLogin() {
        showExitDialog();
    }

    @OnClick(R.id.rl_company_info)
    public void companyInfo() {
        InstitutionInfoActivity.startActivity(this);
    }

    /**
     * The name, the portrait and the set-info row share this handler: it opens the profile when
     * logged in and the login screen otherwise.
     */
    @OnClick({R.id.tv_username, R.id.iv_portrait, R.id.tv_set_info})
    public void showName() {
        if (UserManager.getInstance().isLogin()) {
            PersonInfoActivity.startActivity(this);
        } else {
            LoginActivity.startActivity(this);
        }
    }

    private void showExitDialog() {
        // Built only on the first call; later calls show the same instance.
        if (mExitDialog == null) {
            mExitDialog =
                    new CustomDialog.Builder(this).view(R.layout.dlg_exit_login)
                            .addViewOnclick(R.id.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mExitDialog != null) {
                                        mExitDialog.dismiss();
                                    }
                                }
                            })
                            .addViewOnclick(R.id.sure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mExitDialog != null) {
                                        mExitDialog.dismiss();
                                    }
                                    // Removes the stored user, then calls show() directly so the
                                    // screen switches to the logged-out look without waiting for a
                                    // resume.
                                    UserManager.getInstance().deleteUser();
                                    MyActivity.this.show();
                                }
                            })
                            .setWidth(PixelUtil.dpToPx(this, 300))
                            .setCancelable(true)
                            .cancelTouchout(true)
                            .build(R.style.CustomDialog, Gravity.CENTER);
        }
        mExitDialog.show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my;
    }

    private void showClearDialog() {
        if (mClearDialog == null) {
            mClearDialog =
                    new CustomDialog.Builder(this).view(R.layout.dlg_clear)
                            .addViewOnclick(R.id.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mClearDialog != null) {
                                        mClearDialog.dismiss();
                                    }
                                }
                            })
                            .addViewOnclick(R.id.sure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mClearDialog != null) {
                                        mClearDialog.dismiss();
                                    }
                                    // Sets the label to the literal 0KB instead of recounting;
                                    // clear() relies on that exact text to skip the dialog next
                                    // time.
                                    CleanCacheUtil.getInstance(MyActivity.this).clearAppCache();
                                    tvData.setText("0KB");
                                }
                            })
                            .setWidth(PixelUtil.dpToPx(this, 300))
                            .setCancelable(true)
                            .cancelTouchout(true)
                            .build(R.style.CustomDialog, Gravity.CENTER);
        }
        mClearDialog.show();
    }

    @OnClick(R.id.rl_version)
    public void checkoutVersion() {
        // Acts only after checkoutfinish has reported updateType above zero; otherwise the tap is
        // ignored.
        if (isUpdate) {
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        // The dialog is built once, so its title, text and later button reflect the updateData and
        // isForceUpdate present when it is first opened.
        if (mUpdateDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dlg_update, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvInfo = view.findViewById(R.id.tv_info);
            TextView tvLater = view.findViewById(R.id.tv_later);
            // With a forced update the later button is hidden, and cancelling is disabled below,
            // leaving update as the only way out.
            if (isForceUpdate) {
                tvLater.setVisibility(View.GONE);
            } else {
                tvLater.setVisibility(View.VISIBLE);
            }
            // If info is null, the dialog keeps the title and text from its layout.
            if (updateData.info != null) {
                tvTitle.setText(String.format("更新版本 %s", updateData.info.newVersion));
                tvInfo.setText(updateData.info.updateInfo);
            }
            mUpdateDialog =
                    new CustomDialog.Builder(this).view(view)
                            .addViewOnclick(R.id.tv_later, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mUpdateDialog.dismiss();
                                }
                            }).addViewOnclick(R.id.bt_update, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posts the notification before the download starts, so
                                    // mNotificationManager is set by the time downloadfinish or
                                    // loadFailure cancels id 1.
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

    @OnClick(R.id.rl_clear)
    public void clear() {
        // Only the exact text 0KB skips the dialog; any other label text opens it.
        if (!tvData.getText().toString().equals("0KB")) {
            showClearDialog();
        }
    }

    @OnClick(R.id.ll_my_report)
    public void report() {
        MyReportActivity.startActivity(this);
    }

    @OnClick(R.id.ll_my_collection)
    public void myCollection() {
        MyCollectionActivity.startActivity(this);
    }

    /**
     * Parses updateType as an integer. Zero or below hides the point indicator and clears
     * isUpdate. 1 is an optional update, and any other positive value, e.g. 2, forces it. Both
     * positive cases show the new version in the label and reveal the point. If info is null, or
     * updateType is not numeric (the exception is caught here), the flags keep their previous
     * values.
     */
    @Override
    public void checkoutfinish(UpdateData data) {
        this.updateData = data;
        if (updateData.info != null) {
            try {
                if (Integer.valueOf(data.info.updateType) > 0) {
                    tvVerCode.setText(String.format("更新版本%s", data.info.newVersion));
                    point.setVisibility(View.VISIBLE);
                    if (Integer.valueOf(data.info.updateType) == 1) {
                        isUpdate = true;
                        isForceUpdate = false;
                    } else {
                        isUpdate = true;
                        isForceUpdate = true;
                    }
                } else {
                    point.setVisibility(View.GONE);
                    isUpdate = false;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void loadFailure() {
        // Cancels the download notification (id 1) if one was ever posted.
        if (mNotificationManager != null)
            mNotificationManager.cancel(1);
    }

    @Override
    public void downloadfinish(File file) {
        // Removes the download notification (id 1) before handing the file to the installer.
        mNotificationManager.cancel(1);
        installApk(this, file);
    }

    /**
     * Static, so any Context can open the system installer for a downloaded APK through an
     * ACTION_VIEW intent with the APK MIME type.
     */
    public static void installApk(Context context, File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.weldenia.jubao.fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    private void showNotification() {
        // Kept in the field so the download callbacks cancel the notification through the same
        // manager.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // From Android 8.0 a notification needs a channel. Creating a channel with the same id
        // again leaves the existing channel unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("jubao", "网络举报", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
            // setProgress(0, 0, true) shows an indeterminate bar, since no download progress is
            // reported to this notification.
            Notification.Builder builder =
                    new Notification.Builder(this).setChannelId("jubao").setContentTitle("正在下载..").setProgress(0,
                            0, true).setSmallIcon(R.mipmap.ic_launcher);
            notification = builder.build();
        } else {
            // The pre-8.0 path shows no progress bar but marks the notification ongoing, so the
            // user cannot swipe it away during the download.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this).setContentTitle("正在下载..").setSmallIcon(R.mipmap.ic_launcher).setOngoing(true);
            notification = builder.build();
        }
        // Id 1 is the one downloadfinish and loadFailure cancel.
        mNotificationManager.notify(1, notification);
    }

}
