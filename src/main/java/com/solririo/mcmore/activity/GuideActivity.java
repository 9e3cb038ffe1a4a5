/*
 * Launch screen. It goes straight to MainActivity when the stored McmoreLogin flag is true, and
 * otherwise shows Fragment3 over the content.
 */
package com.solririo.mcmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solririo.mcmore.fragment.Fragment3;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

/**
 * 启动页：已登录时直接进入主页，否则显示引导页第三页
 */
public class GuideActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (StaticData.sp.getBoolean("McmoreLogin", false)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment3()).commit();
		}
	}
}
