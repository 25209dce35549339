/*
 * Sends edits to the user's account. modifyUserInfo posts whatever fields the caller puts in the
 * map to the account server's USEREDIT endpoint. errno 0 passes the RegisterData to onSuccess, and
 * other codes or Volley failures go to onError.
 */
package com.weldenia.jubao.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.RegisterData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyPostRequest;

import java.util.Map;

public class ModifyUserInfoModel extends VerCodeModel {
    public ModifyUserInfoModel(Context context) {
        super(context);
    }

    public void  modifyUserInfo(final Map<String, String> data, final NetWorkCallBack callBack){
        String url = getAccountUrl() + USEREDIT;
        VolleyPostRequest<RegisterData> request = new VolleyPostRequest<RegisterData>(url, RegisterData.class,
                new Response.Listener<RegisterData>() {
                    @Override
                    public void onResponse(RegisterData response) {

                        // A nonzero errno becomes an error that carries the server's errmsg.
                        if (response.errno == 0) {
                            callBack.onSuccess(response);
                        } else {
                            callBack.onError(new ErrorConnectModel(response.errno, response.errmsg));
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
                // The caller's map is returned as is, not copied. Unlike the other account
                // requests, nothing such as the device UUID is added here, so the map must already
                // hold every field the endpoint needs.
                return data;
            }
        };
        request.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(request);
    }
}
