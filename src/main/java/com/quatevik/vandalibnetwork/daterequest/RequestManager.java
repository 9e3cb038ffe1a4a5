/*
 * Sets up two Volley queues over one Apache HttpClient stack, so data requests and image loads
 * share the cookie store and the connection pool. init must run before requestData, loadImage or
 * getImageListener. requestData sends an uncached request, parses the body into the caller's class
 * with Gson, and hands the result to the listener. loadImage goes through an ImageLoader with a
 * small in-memory cache. It takes the width limit from listeners made by getImageListener.
 */
package com.quatevik.vandalibnetwork.daterequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * 数据与图片请求：两个Volley队列共用一个HttpClient，会话cookie存在myCookieStore
 */
public class RequestManager {

	// 会话cookie，注销时clear()
	public static BasicCookieStore myCookieStore = new BasicCookieStore();

	// 最近一次请求所在的HttpContext
	public static HttpContext CURRENT_CONTEXT;

	public static RequestQueue mRequestQueue;

	public static RequestQueue mImageRequestQueue;

	public static Drawable mDefaultImageDrawable;

	private static ImageLoader mImageLoader;

	private static Gson mGson = new Gson();

	public static void init(Context context) {
		// A pooling connection manager lets the worker threads of both queues use the one client
		// at the same time.
		DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager(), null);
		client.setCookieStore(myCookieStore);
		client.addRequestInterceptor(new HttpRequestInterceptor() {

			@Override
			public void process(HttpRequest request, HttpContext context) {
				// Runs on whichever network thread sends a request, so CURRENT_CONTEXT holds the
				// context of the latest send from either queue.
				CURRENT_CONTEXT = context;
			}
		});
		HttpStack stack = new HttpClientStack(client);
		mRequestQueue = Volley.newRequestQueue(context, stack);
		mImageRequestQueue = Volley.newRequestQueue(context, stack);
		mDefaultImageDrawable = new ColorDrawable(Color.LTGRAY);
		mImageLoader = new ImageLoader(mImageRequestQueue, new ImageLoader.ImageCache() {
			// Keyed by the string that ImageLoader passes in. With the default sizeOf, LruCache
			// counts entries, so at most 20 bitmaps are kept.
			private LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return mCache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mCache.put(url, bitmap);
			}
		});
	}

	/**
	 * 请求url，把返回的json解析成clazz；POST时params作为表单提交
	 */
	public static <T> void requestData(int method, String url, final Class<T> clazz, final Map<String, String> params,
			Object tag, final Response.Listener<T> listener, Response.ErrorListener errorListener) {
		Request<T> request = new Request<T>(method, url, errorListener) {

			@Override
			protected Map<String, String> getParams() {
				// Volley encodes this map as the form body for POST and PUT; a GET carries no
				// body.
				return params;
			}

			@Override
			protected Response<T> parseNetworkResponse(NetworkResponse response) {
				try {
					// Decodes with the charset from the Content-Type header, or UTF-8 if there is
					// none. Any decoding or Gson failure, including a JSON shape that does not
					// match clazz, becomes a ParseError and reaches errorListener.
					String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					return Response.success(mGson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
				} catch (Exception e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			protected void deliverResponse(T response) {
				listener.onResponse(response);
			}
		};
		request.setTag(tag);
		// Responses are not cached, so every call goes to the server.
		request.setShouldCache(false);
		mRequestQueue.add(request);
	}

	public static void loadImage(String url, ImageLoader.ImageListener listener) {
		// Only listeners made by getImageListener carry a width. Any other listener gets 0, and
		// the image loads at full size.
		int maxWidth = listener instanceof SizedImageListener ? ((SizedImageListener) listener).maxWidth : 0;
		mImageLoader.get(url, listener, maxWidth, 0);
	}

	/**
	 * 加载中显示defaultImage，失败显示errorImage；maxWidth为0时不缩放
	 */
	public static ImageLoader.ImageListener getImageListener(final ImageView view, int maxWidth,
			final Drawable defaultImage, final Drawable errorImage) {
		return new SizedImageListener(maxWidth) {

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// A null bitmap arrives in the immediate callback on a cache miss, while the image
				// is still loading, so the placeholder shows until then.
				if (response.getBitmap() != null) {
					view.setImageBitmap(response.getBitmap());
				} else {
					view.setImageDrawable(defaultImage);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				view.setImageDrawable(errorImage);
			}
		};
	}

	/**
	 * Carries maxWidth from getImageListener to loadImage.
	 */
	private abstract static class SizedImageListener implements ImageLoader.ImageListener {
		final int maxWidth;

		SizedImageListener(int maxWidth) {
			this.maxWidth = maxWidth;
		}
	}
}
