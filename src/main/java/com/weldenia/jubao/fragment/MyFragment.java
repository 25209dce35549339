/*
 * Shows the account screen (login state, portrait, version, cache size, links to other screens)
 * and runs the app update flow. onResume calls show so the views match UserManager's login state.
 * initActions starts a CheckUpdatePresenter check whose result reaches checkoutfinish, which
 * stores updateData and sets isUpdate and isForceUpdate; a tap on the version row then opens the
 * update dialog. Its update button posts notification id 1 and asks the presenter to download.
 * downloadfinish cancels that notification and installs the file only if its package name and
 * signatures match the running app.
 */
package com.weldenia.jubao.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.weldenia.jubao.activity.BaseActivity;
import com.weldenia.jubao.activity.InstitutionInfoActivity;
import com.weldenia.jubao.activity.LoginActivity;
import com.weldenia.jubao.activity.MyCollectionActivity;
import com.weldenia.jubao.activity.MyReportActivity;
import com.weldenia.jubao.activity.PersonInfoActivity;
import com.weldenia.jubao.contract.CheckUpdateContract;
import com.weldenia.jubao.data.UpdateData;
import com.weldenia.jubao.presenter.CheckUpdatePresenter;
import com.weldenia.jubao.util.AccountUtils;
import com.weldenia.jubao.util.CleanCacheUtil;
import com.weldenia.jubao.util.UserManager;
import com.weldenia.jubao.view.CustomDialog;
import com.weldenia.jubao.view.RangSeek.PixelUtil;

import java.io.File;
import java.util.Arrays;

/**
 * 我的
 */

public class MyFragment extends BaseFragment implements CheckUpdateContract.View {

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
    /**
     * Each dialog is built on the first call to its show method and kept for later taps.
     */
    private CustomDialog mClearDialog;
    private CustomDialog mUpdateDialog;
    private CustomDialog mExitDialog;
    private CheckUpdatePresenter mCheckUpdatePresenter;
    private UpdateData updateData;
    /**
     * True only after checkoutfinish sees an updateType above 0; checkoutVersion ignores taps
     * while it is false.
     */
    private boolean isUpdate = false;
    /**
     * Assigned in showNotification, so it stays null until the user starts a download.
     */
    private NotificationManager mNotificationManager;
    /**
     * True for any updateType above 1, for example 2; it hides the later button and makes the
     * update dialog non-cancelable.
     */
    private boolean isForceUpdate = false;

    public MyFragment() {

    }

    /**
     * show runs on every resume, so a login or logout made on another screen appears when this
     * fragment returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    private void show() {
        if (UserManager.getInstance().isLogin()) {
            rlExitLogin.setVisibility(View.VISIBLE);
            // Fresco's res: URI scheme loads an app resource whose id is the path.
            Uri uri = Uri.parse("res://*/" + R.mipmap.portrait);
            ivPortrait.setImageURI(uri);
            tvName.setText(UserManager.getInstance().getUserAccount());
        }else{
            rlExitLogin.setVisibility(View.GONE);
            Uri uri = Uri.parse("res://*/" + R.mipmap.home_default);
            ivPortrait.setImageURI(uri);
            tvName.setText("未登录");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The cache size text written here is the string that clear compares with 0KB.
        tvVerCode.setText("V" + AccountUtils.getVersionName());
        tvData.setText(CleanCacheUtil.getInstance(mContext).countSize());
    }

    @Override
    public void initActions() {
        // Runs after ButterKnife binding in onViewCreated, so checkoutfinish can write to
        // tvVerCode and point; a new check starts each time the view is created.
        mCheckUpdatePresenter = new CheckUpdatePresenter(getActivity(), this);
        mCheckUpdatePresenter.checkUpdate();
    }

    @OnClick(R.id.rl_exit_login)
    public void exitLogin() {
        showExitDialog();
    }

    @OnClick(R.id.rl_company_info)
    public void companyInfo() {
        InstitutionInfoActivity.startActivity((BaseActivity) getActivity());
    }

    /**
     * The portrait, name and set-info views share this handler: logged-in users go to their info
     * screen, others go to login.
     */
    @OnClick({R.id.tv_username, R.id.tv_set_info,R.id.iv_portrait})
    public void showName() {
        //个人信息
        if (UserManager.getInstance().isLogin()){
            PersonInfoActivity.startActivity((BaseActivity) getActivity());
        }else{ //未登陆
            LoginActivity.startActivity((BaseActivity) getActivity());
        }
    }

    private void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = new CustomDialog.Builder(getActivity())
                    .view(R.layout.dlg_exit_login)
                    .addViewOnclick(R.id.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mExitDialog != null) {
                                mExitDialog.dismiss();
                            }
                        }
                    }).addViewOnclick(R.id.sure, new View.OnClickListener() {
                        // Dismisses the dialog, deletes the stored user, then calls show so the
                        // views switch to the logged-out state without waiting for onResume.
                        @Override
                        public void onClick(View v) {
                            if (mExitDialog != null) {
                                mExitDialog.dismiss();
                            }
                            //删除用户数据
                            UserManager.getInstance().deleteUser();
                            //刷新
                            show();
                        }
                    }).setWidth(PixelUtil.dpToPx(getActivity(), 300))
                    .setCancelable(true)
                    .cancelTouchout(true)
                    .build(R.style.CustomDialog, Gravity.CENTER);
        }
        mExitDialog.show();
    }


    private void showClearDialog() {
        if (mClearDialog == null) {
            mClearDialog = new CustomDialog.Builder(getActivity())
                    .view(R.layout.dlg_clear)
                    .addViewOnclick(R.id.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClearDialog != null) {
                                mClearDialog.dismiss();
                            }
                        }
                    }).addViewOnclick(R.id.sure, new View.OnClickListener() {
                        // Clears the cache, then writes 0KB directly rather than recounting; that
                        // literal is what clear checks to skip the dialog.
                        @Override
                        public void onClick(View v) {
                            if (mClearDialog != null) {
                                mClearDialog.dismiss();
                            }

                            CleanCacheUtil.getInstance(mContext).clearAppCache();
                            tvData.setText("0KB");
                        }
                    }).setWidth(PixelUtil.dpToPx(getActivity(), 300))
                    .setCancelable(true)
                    .cancelTouchout(true)
                    .build(R.style.CustomDialog, Gravity.CENTER);
        }
        mClearDialog.show();
    }

    @OnClick(R.id.rl_version)
    public void checkoutVersion() {
        // Taps before the check returns, or when no update was reported, do nothing.
        if (isUpdate) {
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        // Built once: the title, text and later button reflect updateData and isForceUpdate at the
        // first tap, and later check results do not rebuild them.
        if (mUpdateDialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_update, null);
            final TextView title = (TextView) view.findViewById(R.id.tv_title);
            final TextView info = (TextView) view.findViewById(R.id.tv_info);
            TextView later = (TextView) view.findViewById(R.id.tv_later);
            if (isForceUpdate) {
                later.setVisibility(View.GONE);
            } else {
                later.setVisibility(View.VISIBLE);
            }
            // isUpdate is only set when info is non-null, so on this path the check guards the
            // texts only.
            if (updateData.info != null) {
                title.setText(String.format("更新版本 %s", updateData.info.newVersion));
                info.setText(updateData.info.updateInfo);
            }
            mUpdateDialog = new CustomDialog.Builder(getActivity())
                    .view(view)
                    .addViewOnclick(R.id.tv_later, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpdateDialog.dismiss();
                        }
                    }).addViewOnclick(R.id.bt_update, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The notification is posted before the download starts, so
                            // mNotificationManager is set by the time loadFailure or
                            // downloadfinish cancels id 1.
                            showNotification();
                            mUpdateDialog.dismiss();
                            mCheckUpdatePresenter.startDownload(updateData.info.downloadUrl);
                        }
                    }).setWidth(PixelUtil.dpToPx(getActivity(), 285))
                    .setOffsetY(PixelUtil.dpToPx(getActivity(), 346))
                    .setCancelable(!isForceUpdate)
                    .cancelTouchout(!isForceUpdate)
                    .build(R.style.CustomDialog, Gravity.CENTER);
        }
        mUpdateDialog.show();
    }

    @OnClick(R.id.rl_clear)
    public void clear() {
        String dataStr = tvData.getText().toString();
        // Only an exact 0KB label skips the dialog; any other size text opens it.
        if (!dataStr.equals("0KB")) {
            showClearDialog();
        }

    }

    @OnClick(R.id.ll_my_report)
    public void report() {
        MyReportActivity.startActivity((BaseActivity) getActivity());
    }

    @OnClick(R.id.ll_my_collection)
    public void myCollection() {
        MyCollectionActivity.startActivity((BaseActivity) getActivity());
    }

    /**
     * Worked cases: updateType 1 shows the new version and the dot as an optional update, 2 or
     * more also forces it, and 0 or below hides the dot and clears isUpdate. A null info leaves
     * every flag as before. A non-numeric updateType throws NumberFormatException before any
     * change, and the exception is swallowed.
     */
    @Override
    public void checkoutfinish(UpdateData data) {
        updateData = data;
        if (data.info != null) {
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
            } catch (Exception ex) {

            }
        }

    }

    @Override
    public void loadFailure() {
        // mNotificationManager is null if no download was started from this fragment, so there is
        // nothing to cancel.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(1);
        }
    }

    @Override
    public void downloadfinish(File file) {
        // Cancels the progress notification, then installs the APK only if it passes the package
        // and signature match.
        mNotificationManager.cancel(1);
        if (isSignedLikeThisApp(getActivity(), file)) {
            installApk(getActivity(), file);
        }
    }

    /**
     * Reads the archive's package info with signatures and returns false if it cannot be parsed,
     * if its package name differs, or if this app's own info cannot be found. Arrays.equals
     * compares the signatures in order, element by element.
     */
    private static boolean isSignedLikeThisApp(Context cx, File apkFile) {
        try {
            PackageManager pm = cx.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !cx.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(cx.getPackageName(), PackageManager.GET_SIGNATURES);
            // An empty array is rejected so that two empty signature lists cannot match.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system installer for the APK through an ACTION_VIEW intent with the
     * package-archive MIME type.
     */
    public static void installApk(Context cx, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N, a file: URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI is used with a read grant; the authority must match a provider
        // declared for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(cx, "com.weldenia.jubao.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        cx.startActivity(intent);
    }

    private void showNotification() {
        // Posts an ongoing download notification with id 1, the id later cancelled by loadFailure
        // and downloadfinish.
        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // 定义Notification的各种属性
        Notification notification;
        // Android O and later need a channel, and creating one that already exists is a no-op. On
        // this branch setProgress(0, 0, true) shows an indeterminate bar; the older branch has no
        // bar but is marked ongoing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            NotificationChannel notificationChannel = new NotificationChannel("jubao"
                    , "网络举报", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(getActivity())
                    .setChannelId("jubao")
                    .setContentTitle("正在下载..")
                    .setProgress(0, 0, true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
            builder.setContentTitle("正在下载..")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true);
            notification = builder.build();
        }

        mNotificationManager.notify(1, notification);
    }

}
