/*
 * Requests a verification code through NetWorkRoute and reports it through GetCodeCallBack. When
 * anonytype is "1", the response is Base64 image data, which is decoded into a Bitmap inside a
 * task on ThreadUtil's single-thread executor. For any other type, the response string itself is
 * the code and no bitmap is given. Network failures and decode failures both arrive at onError.
 */
package com.weldenia.jubao.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.china.library.net.volley.ErrorConnectModel;
import com.weldenia.jubao.net.callback.NetWorkCallBck;
import com.weldenia.jubao.net.route.NetWorkRoute;

public class GetVcodeUtil {
    /**
     * 使用默认的 code "2" 获取验证码
     */
    public static void getVcode(final Context mContext, final String anonytype,final GetCodeCallBack codeCallBack){
        getVcode(mContext,"2", anonytype, codeCallBack);

    }
    public static void getVcode(final Context mContext,final String mCode, final String anonytype,final GetCodeCallBack codeCallBack ) {
        NetWorkRoute.getInstance().getVcode(mContext,mCode,anonytype,new NetWorkCallBck() {
            @Override
            public void onSuccess(Object data) {
                // 获取到Vcode String或 bitmap
                Log.e("tag","onSuccess="+data);
                // For type "1" the confirm code handed back is mCode, not the response. For other
                // types vocde is null and confirmCode is the raw response string.
                if(anonytype.equals("1")){
                    getBitmap((String)data,mCode, codeCallBack);
                }else {
                    codeCallBack.onCallBack(null, (String) data);
                }

            }

            @Override
            public void onFail(ErrorConnectModel error) {
                codeCallBack.onError(error);
            }
        });
    }

    private static void getBitmap(final String data,final String mCode, final GetCodeCallBack codeCallBack) {
        // Results on this path are delivered from inside the executor task, not from the network
        // callback.
        ThreadUtil.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] rawImageBytes = Base64.decode(data, Base64.DEFAULT);
                    // decodeByteArray returns null rather than throwing on unreadable image bytes,
                    // so onCallBack can get a null bitmap. Only invalid Base64 or other exceptions
                    // reach the catch, which reports code 2000.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(rawImageBytes, 0,
                            rawImageBytes.length);
                    codeCallBack.onCallBack(bitmap,mCode);
                } catch (Exception e) {
                    codeCallBack.onError(new ErrorConnectModel(2000,"解析失败"));
                }
            }
        });

    }

    public interface GetCodeCallBack{
        void onCallBack(Bitmap vocde, String confirmCode);
        void onError(ErrorConnectModel error);
    }
}
