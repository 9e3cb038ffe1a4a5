/*
 * Adds pull-to-refresh and load-on-scroll paging to BaseFragment for a list. The subclass calls
 * initArrayListData, initSwipeLayoutData, initListViewData and then initPullLoadArrayAdaperData;
 * the adapter needs the list view. In addArrayListData it passes each page's items to
 * setArrayListData. A refresh, or scrolling to the end, requests a page through getRefDataUrl.
 * processData clears the list for page 1, appends the items and records whether another page may
 * exist. mLoading blocks overlapping loads until a response or an error arrives.
 */
package com.quatevik.vandalibnetwork.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、滑到底部加载下一页的列表Fragment。
 * T为返回数据，E为列表项；子类在addArrayListData里调用setArrayListData和setDataItemCount
 */
public abstract class BaseSwipeRefreshFragment<T, E> extends BaseFragment<T>
		implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

	// 列表数据，即适配器的数据
	protected ArrayList<E> mList;

	private SwipeRefreshLayout mSwipeRefreshLayout;

	private ListView mListView;

	private PullLoadArrayAdaper<E> mAdapter;

	// 已加载的页、正在请求的页
	private int mPage, mRequestPage;

	// 每页条数
	private int mDataItemCount = 10;

	// 本次返回的条数，不足一页时没有下一页
	private int mLastCount;

	private boolean mHasMore, mLoading;

	protected abstract void addArrayListData(T response);

	protected abstract String getRefDataUrl(int page, int size);

	protected void initArrayListData() {
		mList = new ArrayList<E>();
	}

	protected void initSwipeLayoutData(View view, int id) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(id);
		mSwipeRefreshLayout.setOnRefreshListener(this);
	}

	protected void initListViewData(View view, int id) {
		mListView = (ListView) view.findViewById(id);
		mListView.setOnScrollListener(this);
	}

	protected void initPullLoadArrayAdaperData(PullLoadArrayAdaper<E> adapter) {
		mAdapter = adapter;
		mListView.setAdapter(adapter);
	}

	// 首次请求的是第一页
	protected void initData() {
		mRequestPage = 1;
	}

	protected void setArrayListData(List<E> list) {
		mList.addAll(list);
		mLastCount = list.size();
	}

	protected void setDataItemCount(int count) {
		mDataItemCount = count;
	}

	@Override
	protected void startExecuteRequest(int method) {
		// The first request also sets the busy flag, so refresh and scroll wait for it to finish.
		mLoading = true;
		super.startExecuteRequest(method);
	}

	private void loadPage(int page) {
		mLoading = true;
		mRequestPage = page;
		request(Method.GET, getRefDataUrl(page, mDataItemCount));
	}

	@Override
	public void onRefresh() {
		if (mLoading) {
			// A refresh that starts during another load is dropped, and its spinner is stopped.
			mSwipeRefreshLayout.setRefreshing(false);
			return;
		}
		loadPage(1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible. For example, 10 visible rows starting at row 10 of
		// 20 gives 10 + 10 >= 20, which loads page mPage + 1.
		if (!mLoading && mHasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadPage(mPage + 1);
		}
	}

	@Override
	protected void processData(T response) {
		// 第一页（首次加载或下拉刷新）替换整个列表
		if (mRequestPage == 1) {
			mList.clear();
		}
		// Reset first, so a response from which the subclass adds nothing counts as an empty page.
		mLastCount = 0;
		addArrayListData(response);
		mPage = mRequestPage;
		// A full page means more may follow: 10 items with a page size of 10 keeps paging, while 7
		// items stops it.
		mHasMore = mLastCount >= mDataItemCount;
		finishLoading();
	}

	@Override
	protected void errorData(VolleyError volleyError) {
		// A failed load leaves mPage and mHasMore unchanged, so the same page is requested again
		// on the next scroll to the end.
		finishLoading();
	}

	private void finishLoading() {
		mAdapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
		mLoading = false;
	}
}
