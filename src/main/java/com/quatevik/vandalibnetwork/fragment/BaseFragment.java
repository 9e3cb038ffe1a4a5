/*
 * Base fragment whose subclasses supply a URL, a response class and form parameters.
 * startExecuteRequest sends them through RequestManager with the fragment as the tag. The parsed
 * result goes to processData and failures go to errorData; both do nothing by default.
 */
package com.quatevik.vandalibnetwork.fragment;

import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import java.util.Map;

/**
 * Fragment基类：startExecuteRequest请求getRequestUrl()，结果交给processData或errorData
 */
public abstract class BaseFragment<T> extends Fragment {

	protected abstract String getRequestUrl();

	protected abstract Class<T> getResponseDataClass();

	protected abstract Map<String, String> getParamMap();

	protected void startExecuteRequest(int method) {
		request(method, getRequestUrl());
	}

	protected void request(int method, String url) {
		// The fragment is the tag, so its pending requests can be cancelled together with
		// RequestQueue.cancelAll.
		RequestManager.requestData(method, url, getResponseDataClass(), getParamMap(), this,
				new Response.Listener<T>() {

					@Override
					public void onResponse(T response) {
						processData(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						errorData(error);
					}
				});
	}

	protected void processData(T response) {
	}

	protected void errorData(VolleyError volleyError) {
	}
}
