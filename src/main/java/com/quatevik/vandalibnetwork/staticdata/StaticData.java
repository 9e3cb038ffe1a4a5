package com.quatevik.vandalibnetwork.staticdata;

import android.content.SharedPreferences;

/**
 * 全局数据，由Application初始化
 */
public class StaticData {

	// 本地保存的配置
	public static SharedPreferences sp;

	// 屏幕宽度（像素）
	public static int ScreenWidth;
}
