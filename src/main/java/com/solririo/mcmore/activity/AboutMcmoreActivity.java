/*
 * Shows the about screen by inflating its layout and setting the shared title view's text; the
 * back handler simply finishes the activity.
 */
package com.solririo.mcmore.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solririo.mcmore.R;

/**
 * 关于麦创猫
 *
 */
public class AboutMcmoreActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_mcmore);
		TextView mTextViewTitle = (TextView)findViewById(R.id.title);
		mTextViewTitle.setText(R.string.config_about_mcmore);
	}
	/**
	 * The public View-taking signature suits an XML onClick attribute.
	 */
	public void back(View view){
		finish();
	}
}
