/*
 * Sets up shared state in onCreate before any activity runs: the preferences and screen width in
 * StaticData, the request queues, the chat SDK helper and push. It also keeps static notice
 * counters, which MainActivity's receiver increments, and exposes the instance through
 * getInstance.
 */
package com.solririo.mcmore;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

public class McmoreApplication extends Application {

	private static McmoreApplication instance;

	// 通知总数及各类型通知数
	public static int noticeNum;
	public static int newOrderNoticeNum;
	public static int payNoticeNum;
	public static int orderCloseNoticeNum;
	public static int receiveNoticeNum;
	public static int evaluateNoticeNum;

	// 当前用户的环信昵称
	public static String currentUserNick = "";

	// 环信用户名、密码
	private String userName;
	private String password;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// GuideActivity and PushReceiver read StaticData.sp, so they depend on this having run
		// first.
		StaticData.sp = getSharedPreferences("mcmore", Context.MODE_PRIVATE);
		StaticData.ScreenWidth = getResources().getDisplayMetrics().widthPixels;
		// Must run before any screen calls requestData or loadImage, which use the queues created
		// here.
		RequestManager.init(this);
		HXSDKHelper.getInstance().onInit(this);
		JPushInterface.init(this);
	}

	public static McmoreApplication getInstance() {
		return instance;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	// 退出环信
	public void logout(EMCallBack callback) {
		HXSDKHelper.getInstance().logout(callback);
	}
}
