/*
 * Makes the app's update requests. checkUpdate posts platform, language, version name and app id,
 * and hands back an UpdateData when its code is 0. getDownLoad fetches a file by URL and writes it
 * into a download folder on external storage, then hands back the saved File. Both queue uncached
 * Volley requests on the normal queue. Nonzero server codes, Volley failures and exceptions while
 * saving all reach the callback's onError.
 */
package com.weldenia.jubao.model;

import android.content.Context;
import android.os.Environment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.UpdateData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.constants.ErrorCode;
import com.weldenia.jubao.net.constants.NetConstants;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyDownLoadRequest;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyPostRequest;
import com.weldenia.jubao.util.AccountUtils;
import com.weldenia.jubao.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckUpdateModel extends Source implements NetConstants {
    public CheckUpdateModel(Context context) {
        super(context);
    }

    public void checkUpdate(final NetWorkCallBack callBack) {
        String url = getNewsUrl() + CHECKUPDATE;
        VolleyPostRequest<UpdateData> volleyPostRequest =
                new VolleyPostRequest<UpdateData>(url, UpdateData.class,
                    new Response.Listener<UpdateData>() {
                        @Override
                        public void onResponse(UpdateData response) {
                            // A code other than 0 is passed on as an error that carries the
                            // server's own code and message.
                            if (response.getCode() == 0) {
                                callBack.onSuccess(response);
                            } else {
                                callBack.onError(new ErrorConnectModel(response.getCode(), response.getMessage()));
                            }
                        }
                    }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onError(VolleyErrorUtil.disposeError(mContext,error));
                    }
                }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("type","android");
                    params.put("language","zh");
                    params.put("version", AccountUtils.getVersionName());
                    params.put("appId","jubao");
                    return params;
                }
            };
        // Caching is off so that every check asks the server again.
        volleyPostRequest.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(volleyPostRequest);
    }

    public void getDownLoad(final String url, final NetWorkCallBack callBack){
        VolleyDownLoadRequest downLoadRequest = new VolleyDownLoadRequest(Request.Method.GET, url,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onError(VolleyErrorUtil.disposeError(mContext,error));
                    }
                }, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                // Finding the directory, naming the file and writing it share one try. Any
                // exception among them becomes an OHTHER_ERROR_CODE error with the exception's
                // message.
                try {
                    String root = isExistDir("download");
                    File demo = new File(root, getNameFromUrl(url));
                    FileUtils.saveFile(response, demo);
                    callBack.onSuccess(demo);
                }catch (Exception e){
                    callBack.onError(new ErrorConnectModel(ErrorCode.OHTHER_ERROR_CODE, e.getMessage()));
                }

            }
        });
        downLoadRequest.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(downLoadRequest);

    }
    /**
     * Takes everything after the last slash; for example, "files/app.apk" gives "app.apk". A
     * string with no slash is returned whole, since lastIndexOf gives -1 and the substring then
     * starts at 0.
     */
    private String getNameFromUrl(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }
    private String isExistDir(String dirName) throws IOException {
        File file;
        // When external storage is mounted, this returns the absolute path of dirName under the
        // storage root; otherwise it returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), dirName);//确定目录
            if (!file.mkdirs()) {
                file.createNewFile();
            }
            return file.getAbsolutePath();
        } else {
            return null;
        }

    }

}
