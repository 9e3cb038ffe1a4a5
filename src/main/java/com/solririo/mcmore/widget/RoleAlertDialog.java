/*
 * Builds a cancelable dialog from the role_input_alert layout, sets the text of its confirm button
 * and sets its window width to 90% of the screen. The confirm and cancel buttons forward to an
 * OnOk callback, which receives the dialog itself.
 */
package com.solririo.mcmore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solririo.mcmore.R;

public class RoleAlertDialog {
    /**
     * The context must be an Activity, because it is cast to one to read the display width. The
     * dialog is returned without being shown.
     */
    public static Dialog CreateAddRoleAlertDialog (Context context , String confirmText, final OnOk listener){
    	
    	View v = LayoutInflater.from(context).inflate(R.layout.role_input_alert, null);
    	Button mButtonCancel = (Button) v.findViewById(R.id.dialog_cancel);
    	final Button mButtonConfirm = (Button) v.findViewById(R.id.dialog_confirm);
    	mButtonConfirm.setText(confirmText);
    	final Dialog   mActivityAlertDialog = new Dialog(context, R.style.yes_or_no_dialog);
		mActivityAlertDialog.setCancelable(true);
		mActivityAlertDialog.setContentView(v);
		// dialog takes 90% of the screen width
		ViewGroup.LayoutParams params = mActivityAlertDialog.getWindow().getAttributes();
		int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		// A display 1080 pixels wide gives 972, and the cast truncates any fraction toward zero.
		params.width = (int) (width*0.9);
		mButtonConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					// Neither button dismisses the dialog itself. The listener gets the dialog so
					// it can close it, and a null listener makes both clicks do nothing.
					listener.setConfirm(mActivityAlertDialog);
				}
			}
		});
		mButtonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.setCancel(mActivityAlertDialog);
				}
			}
		});
    	return mActivityAlertDialog;
    }
    /**
     * Click callbacks for the two buttons, called from onClick on the UI thread.
     */
    public interface OnOk {
		public void setConfirm(Dialog dialog);
		public void setCancel(Dialog dialog);
	}
}
