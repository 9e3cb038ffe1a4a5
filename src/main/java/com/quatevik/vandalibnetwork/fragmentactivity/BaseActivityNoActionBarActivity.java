/*
 * Base activity that works like BaseFragment. Subclasses supply a URL, a response class and form
 * parameters. startExecuteRequest sends them through RequestManager tagged with the activity, and
 * the parsed result or the error goes to processData or errorData. Both do nothing by default.
 */
package com.quatevik.vandalibnetwork.fragmentactivity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import java.util.Map;

/**
 * 无标题栏的Activity基类：startExecuteRequest请求getRequestUrl()，结果交给processData或errorData
 */
public abstract class BaseActivityNoActionBarActivity<T> extends FragmentActivity {

	protected abstract String getRequestUrl();

	protected abstract Class<T> getResponseDataClass();

	protected abstract Map<String, String> getParamMap();

	protected void startExecuteRequest(int method) {
		// The activity is the tag, so its pending requests can be cancelled together with
		// RequestQueue.cancelAll.
		RequestManager.requestData(method, getRequestUrl(), getResponseDataClass(), getParamMap(), this,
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

	// 标题栏返回按钮
	public void back(View view) {
		// The View argument is ignored.
		finish();
	}
}
