/*
 * Static helpers for toasts, null-or-empty string checks, info logging and a connectivity check.
 */
package com.solririo.mcmore.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class ExtUtils {

	public static void shortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void longToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	// null或空串
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	// 是否联网
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, so the check returns false; a network that
		// exists but is still connecting also returns false.
		return info != null && info.isConnected();
	}

	public static void infoLog(String tag, String msg) {
		Log.i(tag, msg);
	}
}
