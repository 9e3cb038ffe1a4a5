/*
 * Hosts three tab fragments in main_content. It switches tabs by hiding the current fragment and
 * showing or adding the chosen one, so each fragment keeps its state. It also listens for the
 * notice broadcast sent by PushReceiver, increments the shared notice count and shows it on the
 * unread label.
 */
package com.solririo.mcmore.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.solririo.mcmore.McmoreApplication;
import com.solririo.mcmore.R;
import com.solririo.mcmore.fragment.ChatNoticeFragment;
import com.solririo.mcmore.fragment.ConfigFragment;
import com.solririo.mcmore.fragment.NoticeFragment;
import com.solririo.mcmore.fragment.WorkbenchFragment;

/**
 * 主页：工作台、消息、设置三个标签，切换时只显示或隐藏，不重建
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private TextView[] mTabs;

	private Fragment[] mFragments;

	// 消息标签上的未读数
	private TextView mTextViewUnread;

	/**
	 * -1 means no tab is shown yet, so the first selectTab call hides nothing.
	 */
	private int currentIndex = -1;

	// 推送来的通知计入未读数
	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			McmoreApplication.noticeNum++;
			updateUnreadLabel();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 各标签页每次新建，不恢复旧的Fragment，免得与新建的重叠
		super.onCreate(null);
		setContentView(R.layout.main);
		initView();
		// Registered here and unregistered in onDestroy, so the count only grows while this
		// activity exists.
		registerReceiver(mNoticeReceiver, new IntentFilter(NoticeFragment.NOTICE_BROADCAST_ACTION));
	}

	private void initView() {
		mTabs = new TextView[] {(TextView) findViewById(R.id.tab_workbench),
				(TextView) findViewById(R.id.tab_notice), (TextView) findViewById(R.id.tab_config)};
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		mTextViewUnread = (TextView) findViewById(R.id.unread_label);
		mFragments = new Fragment[] {WorkbenchFragment.newInstance(), ChatNoticeFragment.newInstance(),
				ConfigFragment.newInstance()};
		selectTab(0);
	}

	private void selectTab(int index) {
		// Tapping the tab that is already selected does nothing.
		if (index == currentIndex) {
			return;
		}
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		if (currentIndex != -1) {
			t.hide(mFragments[currentIndex]);
			// The tab being left turns gray, and the selected tab turns red below.
			mTabs[currentIndex].setTextColor(getResources().getColor(R.color.gray));
		}
		// A fragment is added only on its first selection and shown on later ones. For example,
		// the notice fragment is created the first time its tab is tapped.
		if (mFragments[index].isAdded()) {
			t.show(mFragments[index]);
		} else {
			t.add(R.id.main_content, mFragments[index]);
		}
		t.commit();
		mTabs[index].setTextColor(getResources().getColor(R.color.common_tilte_red));
		currentIndex = index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_workbench:
			selectTab(0);
			break;
		case R.id.tab_notice:
			selectTab(1);
			break;
		case R.id.tab_config:
			selectTab(2);
			break;
		default:
			break;
		}
	}

	public void updateUnreadLabel() {
		// A count of 0 or less hides the label.
		if (McmoreApplication.noticeNum > 0) {
			mTextViewUnread.setText(McmoreApplication.noticeNum + "");
			mTextViewUnread.setVisibility(View.VISIBLE);
		} else {
			mTextViewUnread.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mNoticeReceiver);
		super.onDestroy();
	}
}
