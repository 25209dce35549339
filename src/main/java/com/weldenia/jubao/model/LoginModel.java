/*
 * Logs a user in by phone number and password. goLogin posts the device UUID, the type as vcode,
 * the phone as username and a hashed password to the account server's LOGIN endpoint. errno 0
 * passes the LoginBean to onSuccess; any other errno, or a Volley failure, reaches onError.
 */
package com.weldenia.jubao.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.LoginBean;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyPostRequest;
import com.weldenia.jubao.util.SHA256Util;
import com.weldenia.jubao.util.UserManager;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends VerCodeModel {
    public LoginModel(Context context) {
        super(context);
    }
    public void goLogin(final String type, final String phone,final String password, final NetWorkCallBack callBack){
        String url = getAccountUrl() + LOGIN;
        VolleyPostRequest<LoginBean> volleyPostRequest =
                new VolleyPostRequest<LoginBean>(url, LoginBean.class,
                        new Response.Listener<LoginBean>() {
                            @Override
                            public void onResponse(LoginBean response) {

                                // Login reports status in errno and errmsg, so the error is built
                                // from those two fields.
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
                        // mcode is the UUID held by UserManager, the same field the recovery
                        // requests send.
                        params.put("mcode", UserManager.getInstance().getUUID());
                        params.put("vcode", type);
                        params.put("username", phone);
                        // The password never enters the form as typed; it always goes through
                        // SHA256Util.getSHA256StrJava first.
                        params.put("password", SHA256Util.getSHA256StrJava(password));
                        return params;
                    }
                };
        volleyPostRequest.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(volleyPostRequest);
    }
}
