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
import com.solririo.mcmore.adapter.NoticesAdapter;
import com.solririo.mcmore.pojo.NoticesData;
import com.quatevik.vandalibnetwork.fragment.BaseSwipeRefreshFragment;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import java.util.Map;

public class NoticesFragment extends BaseSwipeRefreshFragment<NoticesData, NoticesData.Notice> {

	private Context context;
	
	private int noticeType;
	
	public static NoticesFragment newInstance(Context context, int noticeType) {
		NoticesFragment newFragment = new NoticesFragment();
		newFragment.context = context;
		newFragment.noticeType = noticeType;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle args = new Bundle();
		args.putInt("noticeType", noticeType);
		newFragment.setArguments(args);
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.swipe_ref_layout_for_notices, null);
		context = getActivity();
		noticeType = getArguments().getInt("noticeType");
		
		initArrayListData();
		initSwipeLayoutData(view, R.id.id_swipe_ly);
		initListViewData(view, R.id.id_listview);
		initPullLoadArrayAdaperData(new NoticesAdapter(context, R.layout.notice_list_view_item, super.mList));
		
		initData();
		startExecuteRequest(Method.GET);
		return view;
	}
	
	@Override
	protected void addArrayListData(NoticesData response) {
		if (response != null && response.data != null) {
			setArrayListData(response.data);
			setDataItemCount(10);
		}
	}

	@Override
	protected String getRequestUrl() {
		
		return Urls.URL_PREFIX + "/" + "cust-pushOrder" + "?contentType=" + noticeType + "&siteId=" + StaticData.sp.getString("siteId", "");
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected String getRefDataUrl(int page, int size) {
		StringBuilder refUrl = new StringBuilder();
		refUrl = refUrl.append(Urls.URL_PREFIX + "/" + "cust-pushOrder" + "?contentType=" + noticeType + "&siteId=" + StaticData.sp.getString("siteId", "")).append("&page=")
						.append(page).append("&size=").append(size);
		return refUrl.toString();
	}

	@Override
	protected Class<NoticesData> getResponseDataClass() {
		return NoticesData.class;
	}

	@Override
	protected void processData(NoticesData response) {
		if (response != null && response.error != null && "required_login".equals(response.error)) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}
		super.processData(response);
	}

}
