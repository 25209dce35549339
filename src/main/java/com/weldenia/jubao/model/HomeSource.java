/*
 * Fetches a home news list as NewsListData from getNewsBaseUrl plus a caller-given path with .json
 * appended, and reports it through NetWorkCallBack. Unlike most sources here, the caller chooses
 * whether Volley may cache the response.
 */
package com.weldenia.jubao.model;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.NewsListData;
import com.weldenia.jubao.net.callback.NetWorkCallBack;
import com.weldenia.jubao.net.constants.NetConstants;
import com.weldenia.jubao.net.data.ErrorConnectModel;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyErrorUtil;
import com.weldenia.jubao.net.volley.VolleyGetRequest;

/**
 * 首页相关数据
 */

public class HomeSource extends Source implements NetConstants{

    public HomeSource(Context context) {
        super(context);
    }

    public void getHomeList(final String path, final boolean shouldCache, final NetWorkCallBack callBack) {
        // For example, path "home/list" gives the base URL followed by "home/list.json". A path
        // that already ends in .json would get the suffix twice.
        String url = getNewsBaseUrl() + path+".json";
        VolleyGetRequest<NewsListData> request = new VolleyGetRequest<NewsListData>(url, NewsListData.class,
                new Response.Listener<NewsListData>() {
                    @Override
                    public void onResponse(NewsListData response) {
                        // Only code 0 counts as success; any other code wraps the whole response
                        // as the error.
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
        request.setShouldCache(shouldCache);
        // Tagged with the calling activity's class name so Volley can cancel it by that tag. The
        // cast requires mContext to be an Activity.
        request.setTag(((Activity)mContext).getLocalClassName());
        VolleyManager.getInstance(mContext).getNormalQueue().add(request);
    }

}
