/*
 * Drives three linked wheels: provinces, the cities of the selected province, and the areas of the
 * selected city, all read from a Locations instance. Turning a wheel rebuilds every wheel below it
 * and resets each to its first item. The three current indexes are then turned into an id or name
 * by Locations. initDataContext must run before any other method, since it creates the views and
 * data the rest use.
 */
package com.evraro.wheelprovincecityd;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelCity implements OnWheelChangedListener{
	private Button mBtnOk;
	private Button mBtnCancel;
	private TextView completeTv;
	private Context context;
	private WheelView mProvince;// 省
	private WheelView mCity;// 市
	private WheelView mArea;// 区域
	private Locations locations;
	/**
	 * Both confirm views call setOk on this listener; the cancel button calls setCancel.
	 */
	private DialogOkInterface listener;
	/****
	 * 构造函数
	 * @param mListener 对话框监听器
	 */
	public  WheelCity(DialogOkInterface mListener) {
		listener=mListener;
	}
	/****
	 * 初始化上下文
	 *
	 * @param con
	 * @param v
	 */
	public void  initDataContext(Context con,View v){
		this.context=con;
		locations=new Locations();
		locations.initData();
		mBtnOk=(Button) v.findViewById(R.id.citys_ok);
		completeTv=(TextView) v.findViewById(R.id.citys_complete);
		// The completeTv text acts as a second confirm control, with the same effect as mBtnOk.
		completeTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.setOk();
			}
		});
		mBtnCancel=(Button) v.findViewById(R.id.citys_cancel);
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.setOk();
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.setCancel();
			}
		});
		mProvince = (WheelView)v. findViewById(R.id.id_province);
		mCity = (WheelView) v.findViewById(R.id.id_city);
		mArea = (WheelView) v.findViewById(R.id.id_area);
		// Only the province list is fixed here; updateCities and updateAreas build the city and
		// area adapters from the current selection.
		mProvince.setViewAdapter(
				new ArrayWheelAdapter<String>(con,R.layout.wheelitem,
						R.id.wheeltext_tv, locations.provinceList));
		
		// All three wheels report here, but onChanged acts only on province and city changes.
		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		mArea.addChangingListener(this);
		mProvince.setVisibleItems(6);
		mCity.setVisibleItems(6);
		mArea.setVisibleItems(6);
		// At start the province index is 0, so this fills the city wheel for the first province
		// and, through updateAreas, its areas.
		updateCities();
		updateAreas();
	}
	
	
	/****
	 * 更新乡镇
	 */
	private void updateAreas() {
		int cCurrent = mCity.getCurrentItem();
		int pCurrent = mProvince.getCurrentItem();
		ArrayList<String> areas = locations.getDist(pCurrent,cCurrent);
		// A null list becomes an empty one, so the area wheel shows no items.
		if (areas == null) {
			areas = new ArrayList<String>();
		}
		mArea.setViewAdapter(new ArrayWheelAdapter<String>(context,R.layout.wheelitem,
				R.id.wheeltext_tv, areas));
		// The old index may not exist in the new list, e.g. index 5 when the new city has only 3
		// areas, so selection returns to 0.
		mArea.setCurrentItem(0);

	}
	/***
	 * 更新城市
	 */
	private void updateCities() {
		int pCurrent = mProvince.getCurrentItem();
		ArrayList<String> cities = locations.getCity(pCurrent);
		if (cities == null) {
			cities = new ArrayList<String>();
		}
		mCity.setViewAdapter(new ArrayWheelAdapter<String>(context,R.layout.wheelitem,
				R.id.wheeltext_tv, cities));
		// This reset must come before updateAreas, which reads mCity's current item to pick the
		// area list.
		mCity.setCurrentItem(0);
		updateAreas();
		
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Area changes need no cascade because no other wheel depends on the area selection.
		if (wheel == mProvince) {
			updateCities();
		} else if (wheel == mCity) {
			updateAreas();
		}
		
		
	}
	/****
	 * 获取id
	 * @return
	 */
	public  int getId(){
		// If the area list is empty, the area index is still 0, since updateAreas resets it.
		return locations.getId(mProvince.getCurrentItem(), mCity.getCurrentItem(), mArea.getCurrentItem());
	
	}
	/***
	 * 获取名称
	 * @return
	 */
	public String getName(){
		return locations.getName(mProvince.getCurrentItem(), mCity.getCurrentItem(), mArea.getCurrentItem());
	}

}
