/*
 * Sends the three registration requests over the shared Volley queue: an SMS code request by GET,
 * an SMS check by POST, and the final account creation by POST. Each method builds its URL from a
 * base domain inherited through VerCodeModel and Source, turns caching off, and reports back
 * through the NetWorkCallBack. Transport failures pass through VolleyErrorUtil, while server
 * refusals become ErrorConnectModel. The methods do not call one another, so the order between
 * them is left to the caller.
 */
package com.weldenia.jubao.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.RegisterData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.data.BaseModel;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyGetRequest;
import com.weldenia.jubao.net.volley.VolleyPostRequest;
import com.weldenia.jubao.util.AccountUtils;
import com.weldenia.jubao.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterModel extends VerCodeModel {

	public RegisterModel(Context context) {
		super(context);
	}

	/**
	 * The query string is built by plain concatenation, so phoneNumber goes in as given. Every
	 * parsed response goes to onSuccess whatever its code, leaving the caller to check it.
	 */
	public void getSmsCode(String phoneNumber, final NetWorkCallBack callBack) {
		String url = getNewsListUrl()
				+ "app/report/sendsm" + "?phone=" + phoneNumber
				+ "&ip=" + AccountUtils.getIpAddressString();
		VolleyGetRequest<BaseModel> request = new VolleyGetRequest<BaseModel>(
				url,
				BaseModel.class,
				new Response.Listener<BaseModel>() {

					@Override
					public void onResponse(BaseModel response) {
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
		// Caching is off so each code request reaches the server instead of being answered from a
		// stored reply.
		request.setShouldCache(false);
		VolleyManager.getInstance(mContext).getNormalQueue().add(request);

	}

	public void verifySms(final String phoneNumber, final String sms,
			final NetWorkCallBack callBack) {
		String url = getNewsListUrl() + VERIFYSMS;
		VolleyPostRequest<BaseModel> request = new VolleyPostRequest<BaseModel>(
				url, BaseModel.class, new Response.Listener<BaseModel>() {

					@Override
					public void onResponse(BaseModel response) {
						// Only code 0 counts as success. Any other code becomes an
						// ErrorConnectModel with the server's code and message, so callers handle
						// both kinds of failure through onError.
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
				// The "string" field joins a fixed prefix, the timestamp from AccountUtils and the
				// UUID held by UserManager. It is built inside getParams, so the timestamp is
				// taken when Volley reads the body, not when verifySms is called.
				String string = "netchina" + AccountUtils.getTimeStamp()
						+ UserManager.getInstance().getUUID();
				map.put("string", string);
				map.put("phone", phoneNumber);
				map.put("smcode", sms);
				return map;
			}
		};
		request.setShouldCache(false);
		VolleyManager.getInstance(mContext).getNormalQueue().add(request);
	}

	public void goRegister(final Map<String, String> data,
			final NetWorkCallBack callBack) {
		// Unlike the two SMS calls, registration goes to the account domain rather than the
		// news-list domain.
		String url = getAccountUrl() + REGISTER;
		VolleyPostRequest<RegisterData> request = new VolleyPostRequest<RegisterData>(
				url, RegisterData.class, new Response.Listener<RegisterData>() {

					@Override
					public void onResponse(RegisterData response) {
						if (response.errno == 0) {
							callBack.onSuccess(response);
						} else {
							callBack.onError(new ErrorConnectModel(
									response.errno, response.errmsg));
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
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> header = new HashMap<String, String>();
				// Only this request sets the form encoding header explicitly; the other POSTs in
				// these models do not override headers.
				header.put("Content-Type", "application/x-www-form-urlencoded");
				return header;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The caller's map is sent as the form body unchanged, so it must already hold
				// every field, and it should not be modified until the request has been sent.
				return data;
			}
		};
		request.setShouldCache(false);
		VolleyManager.getInstance(mContext).getNormalQueue().add(request);
	}

}
