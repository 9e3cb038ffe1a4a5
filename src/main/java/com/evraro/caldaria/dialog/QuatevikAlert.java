/*
 * Builds a loading dialog from the progress layout, puts the message in its title text and applies
 * the loading_dialog style; the caller shows it and dismisses it.
 */
package com.evraro.caldaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evraro.dialoglib.R;

/**
 * 加载中对话框
 */
public class QuatevikAlert {

	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = View.inflate(context, R.layout.progress, null);
		((TextView) v.findViewById(R.id.title)).setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Back presses and outside taps do not close it, so the code that shows it must also
		// dismiss it.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v);
		return loadingDialog;
	}
}
