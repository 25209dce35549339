/*
 * Loads three lists for the report screens: area phone data and web data, both parsed as
 * CallListModel, and guides parsed as GuideListModel. Each method builds a GET URL from getNewsUrl
 * with the language fixed to zh and queues an uncached Volley request. It then calls onSuccess
 * with the parsed model, or onError with either the response wrapped in ErrorConnectModel or the
 * Volley error converted by VolleyErrorUtil.
 */
package com.weldenia.jubao.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.CallListModel;
import com.weldenia.jubao.data.GuideListModel;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.constants.NetConstants;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyGetRequest;

public class GetReporeTelSource extends Source implements NetConstants {
    public GetReporeTelSource(Context context) {
        super(context);
    }

    public void getReportAreaList( final NetWorkCallBack callBack) {

        // The language is fixed inside the URL string, so callers cannot request another one.
        String url = getNewsUrl() + "report/getAreaData?language=zh";
        VolleyGetRequest<CallListModel> request = new VolleyGetRequest<CallListModel>(url, CallListModel.class,
                new Response.Listener<CallListModel>() {
                    @Override
                    public void onResponse(CallListModel response) {
                        // Code 0 means success. Any other code wraps the whole response in
                        // ErrorConnectModel rather than a separate code and message.
                        if (response.getCode() == 0) {
                            callBack.onSuccess(response);
                        } else {
                            callBack.onError(new ErrorConnectModel(response));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(VolleyErrorUtil.disposeError(mContext,error));
            }
        });
        // Caching is off for all three requests, so each call goes to the network.
        request.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(request);
    }

    /**
     * Works like getReportAreaList except for the path; ReportWebFragment loads its list from this
     * call.
     */
    public void getReportWebList( final NetWorkCallBack callBack) {
        String url = getNewsUrl() + "report/getWebData?language=zh";
        VolleyGetRequest<CallListModel> request = new VolleyGetRequest<CallListModel>(url, CallListModel.class,
                new Response.Listener<CallListModel>() {
                    @Override
                    public void onResponse(CallListModel response) {
                        if (response.getCode() == 0) {
                            callBack.onSuccess(response);
                        } else {
                            callBack.onError(new ErrorConnectModel(response));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(VolleyErrorUtil.disposeError(mContext,error));
            }
        });
        request.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(request);
    }
    public void getReportGuide( final NetWorkCallBack callBack) {
        String url = getNewsUrl() + "app/report/guides?language=zh";
        VolleyGetRequest<GuideListModel> request = new VolleyGetRequest<GuideListModel>(url, GuideListModel.class,
                new Response.Listener<GuideListModel>() {
                    @Override
                    public void onResponse(GuideListModel response) {
                        // Guides signal success with a status string compared without regard to
                        // case; for example, "SUCCESS" also passes.
                        if (response.status.equalsIgnoreCase("success")) {
                            callBack.onSuccess(response);
                        } else {
                            callBack.onError(new ErrorConnectModel(response));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(VolleyErrorUtil.disposeError(mContext,error));
            }
        });
        request.setShouldCache(false);
        VolleyManager.getInstance(mContext).getNormalQueue().add(request);
    }
}
