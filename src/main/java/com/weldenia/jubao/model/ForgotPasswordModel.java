/*
 * Password-recovery requests, built on VerCodeModel for base URLs and endpoint constants.
 * sendShortSms posts the device UUID, the type, the phone number and a check code to the account
 * server, and succeeds on errno 0. verifySms posts a single string to another endpoint and
 * succeeds on code 0. Each queues an uncached Volley POST and sends server-reported and Volley
 * failures to the callback's onError.
 */
package com.weldenia.jubao.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.EncodeData;
import com.weldenia.jubao.data.RegisterData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyPostRequest;
import com.weldenia.jubao.util.UserManager;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordModel extends VerCodeModel {

    public ForgotPasswordModel(Context context) {
        super(context);
    }

    public void sendShortSms(final String type, final String phone, final String code, final NetWorkCallBack callBack) {
        // Uses getAccountUrl, while verifySms builds its URL from getNewsListUrl.
        String url = getAccountUrl() + SENDSHORT;
        VolleyPostRequest<RegisterData> volleyPostRequest =
                new VolleyPostRequest<RegisterData>(url, RegisterData.class,
                        new Response.Listener<RegisterData>() {
                            @Override
                            public void onResponse(RegisterData response) {

                                // This endpoint reports status in errno and errmsg, not in getCode
                                // and getMessage.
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
                        Map<String, String> params = new HashMap<>();
                        // mcode is UserManager's UUID and the type parameter goes out as vcode.
                        // All four values come from the method's final parameters, which the
                        // anonymous class captures.
                        params.put("mcode", UserManager.getInstance().getUUID());
                        params.put("vcode", type);
                        params.put("username", phone);
                        params.put("checkcode", code);
                        return params;
                    }
                };
        volleyPostRequest.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(volleyPostRequest);
    }

    public void verifySms(final String data, final NetWorkCallBack callBack) {
        String url = getNewsListUrl() + VERIFYSMS;
        VolleyPostRequest<EncodeData> request = new VolleyPostRequest<EncodeData>(url, EncodeData.class,
                new Response.Listener<EncodeData>() {
                    @Override
                    public void onResponse(EncodeData response) {
                        // EncodeData reports status through getCode, so a nonzero code becomes an
                        // error with the response's message.
                        if (response.getCode() == 0) {
                            callBack.onSuccess(response);
                        }else {
                            callBack.onError(new ErrorConnectModel(response.getCode(), response.getMessage()));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(VolleyErrorUtil.disposeError(mContext,error));
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The entire payload is one form field named string, so the caller must prepare
                // data in the form the server expects.
                params.put("string", data);
                return params;
            }
        };
        request.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(request);
    }
}
