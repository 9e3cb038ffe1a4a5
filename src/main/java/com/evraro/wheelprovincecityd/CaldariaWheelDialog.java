/*
 * Builds a non-cancelable dialog holding the three-wheel province, city and area picker, and keeps
 * the latest picker in static fields so callers can read the chosen id and name afterwards.
 * createWheelViewDialog must run before getCityId or getCityName.
 */
package com.evraro.wheelprovincecityd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class CaldariaWheelDialog {
	private static DialogOkInterface listener;
	private static WheelCity wheelCity;
	/**
	 * 创建pickerview对话框选择器
	 * @param context
	 * @param msg
	 * @param mListener
	 */
	public static Dialog createWheelViewDialog(Context context,String msg,final DialogOkInterface mListener){
		// Each call replaces the static listener and picker, so the getters report only on the
		// most recently created dialog.
		listener=mListener;
		LayoutInflater inflater=LayoutInflater.from(context);
		View v=inflater.inflate(R.layout.citys, null);
		wheelCity=new WheelCity(listener);
		wheelCity.initDataContext(context,v);
		Dialog loadingDialog = new Dialog(context, R.style.WheelViewDialog);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back key cannot close it; callers dismiss it from the DialogOkInterface callbacks.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v);
		ViewGroup.LayoutParams lay = loadingDialog.getWindow().getAttributes();
		setParams(lay,context);
		return loadingDialog;
	}
	//获得城市id
	public static int getCityId(){
		// Throws NullPointerException if no dialog has been created yet.
		return wheelCity.getId();
	}
	//获得城市名
		public static String getCityName(){
			return wheelCity.getName();
		}
	
	
	/***
	 * 对话框宽高设为屏幕宽度和状态栏以下的高度
	 * @param lay
	 * @param context
	 */
	 private static void setParams(ViewGroup.LayoutParams lay,Context context){
		  DisplayMetrics dm = new DisplayMetrics();      
		  ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		  Rect rect = new Rect();
		  View view = ((Activity)context).getWindow().getDecorView();
		  view.getWindowVisibleDisplayFrame(rect);
		  // Subtracts the visible frame's top edge, e.g. 1920 screen pixels minus a 72-pixel
		  // status bar gives 1848.
		  lay.height=dm.heightPixels-rect.top;
		  lay.width=dm.widthPixels;
	 }
	
	

}
