/*
 * Fetches the server's domain settings and stores the report, news, guide and login domains
 * through DomainSharePreferences. Nothing is passed back to the caller, so results are seen only
 * through the saved preferences.
 */
package com.weldenia.jubao.model;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.weldenia.jubao.data.DomainsData;
import com.weldenia.jubao.net.constants.NetConstants;
import com.weldenia.jubao.net.manager.VolleyManager;
import com.weldenia.jubao.net.volley.VolleyGetRequest;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;

public class DomainsSource extends Source implements NetConstants {
    public DomainsSource(Context context) {
        super(context);
    }
    public void getDomains(){
        String url = getNewsUrl() + "app/report/domains";
        VolleyGetRequest<DomainsData> request = new VolleyGetRequest<DomainsData>(url, DomainsData.class,
                new Response.Listener<DomainsData>() {
                    @Override
                    public void onResponse(DomainsData response) {
                        // Saving happens only on code 0 with a non-null info block. Any other
                        // response, like a transport error in the empty listener below, saves
                        // nothing.
                        if (response.getCode() == 0 && response.info != null) {
                            DomainSharePreferences.saveDomains(mContext,response.info.reportDomain,response.info.newsDomain,
                                    response.info.guideDomain,response.info.loginDomain);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Unlike the other requests in these sources, this one lets Volley cache the response.
        request.setShouldCache(true);
        // Tags the request with the activity's class name so Volley can cancel requests by that
        // tag. The cast requires mContext to be an Activity.
        request.setTag(((Activity)mContext).getLocalClassName());
        VolleyManager.getInstance(mContext).getNormalQueue().add(request);

    }
}
