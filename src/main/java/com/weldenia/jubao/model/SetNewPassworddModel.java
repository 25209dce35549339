/*
 * Handles setting a new password. verifySms gets an EncodeData reply from the news-list domain,
 * using a string built from the device UUID. setPassword posts the new password to the account
 * domain along with the image code, the phone number and a check code. Both read the UUID held by
 * UserManager, which VerCodeModel.getVcode(callBack, check) replaces, so calling that overload
 * changes what both requests send.
 */
package com.weldenia.jubao.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.EncodeData;
import com.weldenia.jubao.data.SetPasswordData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyPostRequest;
import com.weldenia.jubao.util.SHA256Util;
import com.weldenia.jubao.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置新密码
 */
public class SetNewPassworddModel extends VerCodeModel {

	public SetNewPassworddModel(Context context) {
		super(context);
	}

	public void setPassword(final String vcode, final String phoneNumber,
			final String encode, final String password,
			final NetWorkCallBack callBack) {
		String url = getAccountUrl() + SETPASS;
		VolleyPostRequest<SetPasswordData> request = new VolleyPostRequest<SetPasswordData>(
				url, SetPasswordData.class,
				new Response.Listener<SetPasswordData>() {

					@Override
					public void onResponse(SetPasswordData response) {
						// errno is compared as the string "0" here. The error passed on always has
						// code 1 with the server's errmsg, so callers cannot read the real errno
						// from it.
						if (response.errno.equals("0")) {
							callBack.onSuccess(response);
						} else {
							callBack.onError(new ErrorConnectModel(1,
									response.errmsg));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.onError(VolleyErrorUtil.disposeError(
								mContext, error));
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// mcode sends the UUID that is current when Volley builds the body.
				map.put("mcode", UserManager.getInstance().getUUID());
				map.put("vcode", vcode);
				map.put("username", phoneNumber);
				// The password is hashed with SHA-256 before it goes into the body, so the plain
				// text is never sent.
				map.put("password", SHA256Util.getSHA256StrJava(password));
				// checkcode carries the caller's encode value unchanged.
				map.put("checkcode", encode);
				return map;
			}
		};
		request.setShouldCache(false);
		VolleyManager.getInstance(mContext).getNormalQueue().add(request);
	}

	public void verifySms(final NetWorkCallBack callBack) {
		String url = getNewsListUrl() + VERIFYSMS;
		VolleyPostRequest<EncodeData> request = new VolleyPostRequest<EncodeData>(
				url, EncodeData.class, new Response.Listener<EncodeData>() {

					@Override
					public void onResponse(EncodeData response) {
						if (response.getCode() == 0) {
							callBack.onSuccess(response);
						} else {
							callBack.onError(new ErrorConnectModel(response
									.getCode(), response.getMessage()));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.onError(VolleyErrorUtil.disposeError(
								mContext, error));
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Unlike RegisterModel.verifySms, this string has no timestamp and the body has no
				// phone or SMS fields, so the request depends only on the stored UUID.
				String string = "netchina" + UserManager.getInstance().getUUID();
		
				map.put("string", string);
				return map;
			}
		};
		request.setShouldCache(false);
		VolleyManager.getInstance(mContext).getNormalQueue().add(request);
	}
}
