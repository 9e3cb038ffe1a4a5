/*
 * Activity base class that hosts every screen's content inside a SwipeFinishLayout. onCreate
 * builds that layout and installs it as the real content view. setContentView(int) then inflates
 * into it instead of replacing it, so subclasses must call it only after super.onCreate has run.
 */
package com.quadatia.swipefinish.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class SwipeFinishActivity extends FragmentActivity {

	SwipeFinishLayout swipeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, which happens two
		// lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// clear title
		swipeLayout = new SwipeFinishLayout(this);
		swipeLayout.init(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		super.setContentView(swipeLayout, params);
	}
	
	@Override
	public void setContentView(int layoutResID){
		// Inflating with a null root drops the layout root's own layout parameters; addView then
		// gives it default ones.
		View view = LayoutInflater.from(getApplicationContext()).inflate(layoutResID, null);
		swipeLayout.addView(view);
	}
	
	/**
	 * Passes the pager on to the swipe layout so the two can coordinate horizontal drags.
	 */
	public void interceptViewPager(ViewPager viewPager){
		swipeLayout.interceptViewPager(viewPager);
	}
}
