package com.solririo.mcmore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.adapter.OrdersAdapter;
import com.solririo.mcmore.pojo.OrderListData;
import com.quatevik.vandalibnetwork.fragment.BaseSwipeRefreshFragment;

import java.util.Map;

public class OrdersFragment extends BaseSwipeRefreshFragment<OrderListData, OrderListData.Data> {
	
	private Context context;
	
	private int orderType;
	
	public static OrdersFragment newInstance(Context context, int orderType) {
		OrdersFragment newFragment = new OrdersFragment();
		newFragment.context = context;
		newFragment.orderType = orderType;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle args = new Bundle();
		args.putInt("orderType", orderType);
		newFragment.setArguments(args);
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.swipe_ref_layout_for_orders, null);
		context = getActivity();
		orderType = getArguments().getInt("orderType");
		
		initArrayListData();
		initSwipeLayoutData(view, R.id.id_swipe_ly);
		initListViewData(view, R.id.id_listview);
		initPullLoadArrayAdaperData(new OrdersAdapter(context, R.layout.order_list_view_item, super.mList));
		
		initData();
		startExecuteRequest(Method.GET);
		
		return view;
	}
	
	@Override
	protected void addArrayListData(OrderListData response) {
		if (response != null && response.data != null) {
			setArrayListData(response.data);
			setDataItemCount(10);
		}
	}

	@Override
	protected String getRequestUrl() {
		
		return Urls.URL_PREFIX + "/" + "cust-orderList" + "?type=" + orderType;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected String getRefDataUrl(int page, int size) {
		StringBuilder refUrl = new StringBuilder();
		refUrl = refUrl.append(Urls.URL_PREFIX + "/" + "cust-orderList" + "?type=" + orderType).append("&page=")
						.append(page).append("&size=").append(size);
		return refUrl.toString();
	}

	@Override
	protected Class<OrderListData> getResponseDataClass() {
		return OrderListData.class;
	}

	@Override
	protected void processData(OrderListData response) {
		if (response != null && response.error != null && "required_login".equals(response.error)) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
		super.processData(response);
	}

}
