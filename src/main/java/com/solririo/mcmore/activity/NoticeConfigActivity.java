/*
 * Shows and edits one on/off push setting for the notice type passed in the noticeType extra,
 * which defaults to 1. The current value is read from StaticData.sp under the key is_open_ plus
 * the type, defaulting to true. The switch writes each new value back to that same key as soon as
 * it is toggled. The type also chooses the title text and one of five icons; any other value
 * leaves the icon unset.
 */
package com.solririo.mcmore.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solririo.mcmore.R;
import com.solririo.mcmore.util.StatusUtil;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

public class NoticeConfigActivity extends FragmentActivity {
	private TextView mTextViewNoticeType;
	private TextView mTextViewNoticeTypeDescription;
	private ImageView mImageViewIcon;
	private SwitchButton mSwitchButtonNotice;
	private int noticeType;
	private boolean isOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_config);
		// The extra key must match the one the launcher uses; NoticesActivity puts the type under
		// noticeType.
		noticeType = getIntent().getIntExtra("noticeType", 1);
		// 获得是否推送的信息
		isOpen = StaticData.sp.getBoolean("is_open_" + noticeType, true);
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("设置");
		mTextViewNoticeType = ((TextView) findViewById(R.id.notice_type));
		mTextViewNoticeType.setText(StatusUtil.noticeType(noticeType));
		mTextViewNoticeTypeDescription = ((TextView) findViewById(R.id.notice_type_description));
		// The description shows the same text as the notice type line.
		mTextViewNoticeTypeDescription.setText(StatusUtil.noticeType(noticeType));
		mImageViewIcon = (ImageView) findViewById(R.id.notice_icon);
		// Only types 1 to 5 have icons. setBackground needs API 16, and the NewApi suppression on
		// initView silences the lint warning for it.
		switch (noticeType) {
			case 1 :
				mImageViewIcon.setBackground(getResources()
						.getDrawable(R.drawable.notice_new_icon));
				break;

			case 2 :
				mImageViewIcon.setBackground(getResources()
						.getDrawable(R.drawable.notice_pay_icon));
				break;

			case 3 :
				mImageViewIcon.setBackground(getResources()
						.getDrawable(R.drawable.notice_closed_icon));
				break;

			case 4 :
				mImageViewIcon.setBackground(getResources()
						.getDrawable(R.drawable.notice_receive_icon));
				break;
				
			case 5 :
				mImageViewIcon.setBackground(getResources()
						.getDrawable(R.drawable.notice_evaluate_icon));
				break;

			default :
				break;
		}
		mSwitchButtonNotice = (SwitchButton) findViewById(R.id.is_notice_button);
		// The initial state is set before the listener is attached, so showing the stored value
		// does not trigger a write.
		if (isOpen)
			mSwitchButtonNotice.setChecked(true);
		else
			mSwitchButtonNotice.setChecked(false);
		mSwitchButtonNotice
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// 将是否接受推送存到sp里面去
						SharedPreferences.Editor editor = StaticData.sp.edit();
						editor.putBoolean("is_open_" + noticeType, isChecked);
						// commit writes synchronously, and the key matches the one read in
						// onCreate; for example, type 3 reads and writes is_open_3.
						editor.commit();
					}
				});
	}

	/**
	 * Finishes the activity; there is no separate save step because each toggle is already
	 * committed.
	 */
	public void back(View view) {
		this.finish();
	}
}
