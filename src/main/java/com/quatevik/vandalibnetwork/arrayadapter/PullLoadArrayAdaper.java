/*
 * An ArrayAdapter with no added behavior; BaseSwipeRefreshFragment calls notifyDataSetChanged on
 * it after each load ends.
 */
package com.quatevik.vandalibnetwork.arrayadapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 分页加载列表的适配器，数据即BaseSwipeRefreshFragment的mList
 */
public class PullLoadArrayAdaper<T> extends ArrayAdapter<T> {

	public PullLoadArrayAdaper(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}
}
