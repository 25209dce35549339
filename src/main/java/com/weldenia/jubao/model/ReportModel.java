/*
 * Looks up the status of a report by its code with a POST to the account domain that carries one
 * form field, and hands the parsed ReportData to the callback. A reply with errno 0 counts as
 * success. Other errno values reach onError as ErrorConnectModel, and network failures reach it
 * after VolleyErrorUtil conversion.
 */
package com.weldenia.jubao.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.ReportData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.constants.NetConstants;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyPostRequest;

import java.util.HashMap;
import java.util.Map;

public class ReportModel extends Source implements NetConstants {

	public ReportModel(Context context) {
		super(context);
	}

	/**
	 * The callback comes first and the report code second, which is the reverse of the argument
	 * order used by the other models.
	 */
	public void getReportStatus(final NetWorkCallBack callBack,
			final String reportCode) {
		String url = getAccountUrl() + REPORTCODE;
		VolleyPostRequest<ReportData> request = new VolleyPostRequest<ReportData>(
				url, ReportData.class, new Response.Listener<ReportData>() {

					@Override
					public void onResponse(ReportData response) {
						if (response.errno == 0) {
							callBack.onSuccess(response);
						} else {
							// Here the message comes from getMsg() instead of a public errmsg
							// field as in RegisterData.
							callBack.onError(new ErrorConnectModel(
									response.errno, response.getMsg()));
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
				Map<String, String> mapString = new HashMap<String, String>();
				// reportCode is put into the body as passed, with no null or empty check.
				mapString.put("reportcode", reportCode);
				return mapString;
			}
		};
		request.setShouldCache(false);
		VolleyManager.getInstance(mContext).getNormalQueue().add(request);

	}

}
