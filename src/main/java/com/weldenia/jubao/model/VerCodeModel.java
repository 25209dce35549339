/*
 * Fetches the image verification code with a GET to the account domain, identifying the device by
 * the UUID kept in UserManager. The two overloads differ in the anonytype value and in whether a
 * new UUID is generated first. Subclasses inherit both overloads, along with the NetConstants
 * paths and the URL helpers from Source.
 */
package com.weldenia.jubao.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.VCodeData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.constants.NetConstants;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyGetRequest;
import com.weldenia.jubao.util.AccountUtils;
import com.weldenia.jubao.util.UserManager;

public class VerCodeModel extends Source implements NetConstants {

	public VerCodeModel(Context context) {
		super(context);
	}

	/**
	 * 获取验证码
	 */
	public void getVcode(final NetWorkCallBack callBack) {
		// Reuses the stored UUID, so the code is tied to whichever UUID was saved last.
		String uuid=UserManager.getInstance().getUUID();
		String url = getAccountUrl() + "verifycodeforapp.do" + "?mcode="
				+ uuid + "&anonytype=0";
		VolleyGetRequest<VCodeData> request = new VolleyGetRequest<VCodeData>(
				url,
				VCodeData.class,
				new Response.Listener<VCodeData>() {

					@Override
					public void onResponse(VCodeData response) {
						callBack.onSuccess(response);
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.onError(VolleyErrorUtil.disposeError(
								mContext, error));
					}
				}, true);
		request.setShouldCache(false);
		VolleyManager.getInstance(mContext).getNormalQueue().add(request);
	}

	public void getVcode(final NetWorkCallBack callBack, boolean check) {
		// A new UUID from AccountUtils is saved before the request, so every later request that
		// reads UserManager's UUID uses this value. The check argument is never read.
		UserManager.getInstance().saveUUid(AccountUtils.getUUId());
		String uuid=UserManager.getInstance().getUUID();
		String url = getAccountUrl() + "verifycodeforapp.do" + "?mcode="
				+ uuid + "&anonytype=1";
		VolleyGetRequest<VCodeData> request = new VolleyGetRequest<VCodeData>(
				url,
				VCodeData.class,
				new Response.Listener<VCodeData>() {

					@Override
					public void onResponse(VCodeData response) {
						// Every parsed reply goes to onSuccess; no code field is checked here.
						callBack.onSuccess(response);
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.onError(VolleyErrorUtil.disposeError(
								mContext, error));
					}
				}, true);
		// Caching is off so each call fetches a new code instead of replaying an earlier one.
		request.setShouldCache(false);
		VolleyManager.getInstance(mContext).getNormalQueue().add(request);
	}
}
