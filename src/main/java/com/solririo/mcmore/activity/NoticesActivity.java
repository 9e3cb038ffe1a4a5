/*
 * Lists notices of one type, read from the type extra with a default of 1. It does this by hosting
 * a NoticesFragment built for that type in the notice_content container. The header shows the type
 * name and a 设置 entry that opens NoticeConfigActivity with the same type under the noticeType key.
 */
package com.solririo.mcmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solririo.mcmore.R;
import com.solririo.mcmore.fragment.NoticesFragment;
import com.solririo.mcmore.util.StatusUtil;

public class NoticesActivity extends FragmentActivity {
	private NoticesFragment mNoticesFragment;
	private int noticeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notices);
		// This screen reads the key type, while the config screen expects noticeType; the click
		// handler below passes the value on under the second name.
		noticeType = getIntent().getIntExtra("type", 1);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(StatusUtil
				.noticeType(noticeType));
		((RelativeLayout) findViewById(R.id.more)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.more_text)).setText("设置");
		((RelativeLayout) findViewById(R.id.more))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(NoticesActivity.this,
								NoticeConfigActivity.class).putExtra(
								"noticeType", noticeType));
					}
				});
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		mNoticesFragment = NoticesFragment.newInstance(this, noticeType);
		// replace swaps whatever fragment already sits in notice_content for this new one.
		t.replace(R.id.notice_content, mNoticesFragment);
		t.commit();
	}

	public void back(View v) {
		this.finish();
	}
}
