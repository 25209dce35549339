/*
 * Lets a WebView page pick an image for a file input, either from an image picker or from a new
 * camera photo. The chooser hook methods store the page's callback and start a chooser activity.
 * The host must later pass its onActivityResult to the same instance, which answers the stored
 * callback once and clears it. Two callback fields serve the single-Uri hook and the Uri-array
 * hook. imageUri holds the file the camera writes to, so it can be returned when no data comes
 * back.
 */
package com.weldenia.jubao.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * H5 文件上传工具类
 */

public class WebAlbumUtil {
    private Activity mContext;
    private Fragment mFragment;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code for the chooser; on the array path, results with any other code are ignored.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private Uri imageUri;

    private WebAlbumUtil(Activity activity, Fragment fragment) {
        mContext = activity;
        mFragment = fragment;
    }

    /**
     * Each call builds a new object, so the instance that opened the chooser must be kept to
     * receive the result.
     */
    public static WebAlbumUtil getInstance(Activity activity, Fragment fragment) {
        return new WebAlbumUtil(activity, fragment);
    }

    public static WebAlbumUtil getInstance(Activity activity) {
        return new WebAlbumUtil(activity, null);
    }

    private void setUploadMessage(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
    }

    private void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMsg) {
        uploadMessageAboveL = uploadMsg;
    }

    /**
     * 打开android自带的图片选择器
     * @param acceptTypes  文件类型（未使用，固定为 image/*）
     */
    private void openImageChooserActivity(String[] acceptTypes) {
        String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The name is timestamped, as in IMG_<millis>.jpg. If a file of that name already exists,
        // it is deleted and recreated empty.
        File file = new File(fileDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stored before launch so the result handlers can fall back to it.
        imageUri = Uri.fromFile(file);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 打开相机
        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One capture intent is built per camera app found, each told to write into imageUri. With
        // no camera app, only the picker is offered.
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "选择操作");
        // 设置相机的额外选项
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        // Launching from the fragment sends the result to the fragment's onActivityResult instead
        // of the activity's.
        if (mFragment != null) {
            mFragment.startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
        } else {
            mContext.startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
        }

    }

    /**
     * 针对Android 5.0 以上版本处理Uri
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces any clip data items, so a single picked Uri wins over a
                // multi-selection.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                // Without either, the camera output file is returned, as for a null intent.
                if (results == null && imageUri != null) {
                    results = new Uri[]{imageUri};
                }
            } else {
                if (imageUri != null) {
                    results = new Uri[]{imageUri};
                }
            }
        }
        // Null is delivered on cancel too, which ends the page's pending request. Clearing the
        // field prevents a second answer.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String[] acceptTypes) {
        setUploadMessage(uploadMsg);
        openImageChooserActivity(acceptTypes);
    }

    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String[] fileChooserParams) {
        setUploadMessageAboveL(filePathCallback);
        openImageChooserActivity(fileChooserParams);
        // Returning true tells WebView that the callback will be answered later.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // When there is no result intent, a media scan broadcast is sent for imageUri before any
        // request code or callback check.
        if (intent == null) {
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            i.setData(imageUri);
            mContext.sendBroadcast(i);
        }

        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        // The array callback takes precedence if both callbacks are set.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else {
            Uri result = null;
            if (resultCode == Activity.RESULT_OK) {
                // The single-Uri path uses the intent's data Uri, or else the camera file.
                result = intent == null ? null : intent.getData();
                if (result == null) {
                    result = imageUri;
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;

        }
    }
}
