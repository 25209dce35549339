/*
 * Base class for the network models. It keeps the Context and resolves each server base URL,
 * preferring a domain saved in DomainSharePreferences and falling back to a string resource when
 * none is stored.
 */
package com.weldenia.jubao.model;

import android.content.Context;
import android.text.TextUtils;

import com.weldenia.jubao.R;
import com.weldenia.jubao.sharedpreferences.DomainSharePreferences;

public abstract class Source {
	protected Context mContext;

	public Source(Context context) {
		this.mContext = context;
	}

	/**
	 * Reads the same guide domain and fallback as getNewsListUrl, so both return the same value.
	 */
	public String getNewsUrl() {
		// The preference is read twice, once to test it and once to return it. An empty or null
		// value counts as unset and selects the resource.
		if (!TextUtils.isEmpty(DomainSharePreferences
				.getGuideDomain(mContext))) {
			return DomainSharePreferences.getGuideDomain(mContext);
		} else {
			return mContext.getResources().getString(R.string.req_news_list_url);
		}
	}

	public String getAccountUrl() {
		if (!TextUtils.isEmpty(DomainSharePreferences
				.getLoginDomain(mContext))) {
			return DomainSharePreferences.getLoginDomain(mContext);
		} else {
			return mContext.getResources().getString(R.string.account_url);
		}
	}

	public String getNewsListUrl() {
		if (!TextUtils.isEmpty(DomainSharePreferences
				.getGuideDomain(mContext))) {
			return DomainSharePreferences.getGuideDomain(mContext);
		} else {
			return mContext.getResources().getString(R.string.req_news_list_url);
		}
	}

	/**
	 * Serves the news domain and falls back to the image base URL resource.
	 */
	public String getNewsBaseUrl() {
		if (!TextUtils.isEmpty(DomainSharePreferences
				.getNewsDomain(mContext))) {
			return DomainSharePreferences.getNewsDomain(mContext);
		} else {
			return mContext.getResources().getString(R.string.img_base_url);
		}
	}
}
