/*
 * Shows a chat user's profile built entirely from Intent extras. The only network call is the
 * avatar image load. Tapping the avatar opens ShowImageActivity with the same image URL, and the
 * send button just closes the screen.
 */
package com.solririo.mcmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solririo.mcmore.R;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.view.CircularImage;

/**
 * 聊天用户详细信息
 */
public class ChatFriendInfoActivity extends FragmentActivity{

	// 标题
	private TextView mTextViewTitle;
	// 用户名称
	private TextView mTextViewNickname;
	// 性别
	private TextView mTextViewSex;
	// 语言
	private TextView mTextViewLanguage;
	// 国家省份
	private TextView mTextViewRegion;
	// 关注时间
	private TextView mTextViewTime;
	// 显示用户头像
	private CircularImage mCircularImage;
	// 发送消息按钮
	private Button mButtonSend;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_friend_info);
		initView();
	}
	
	
	private void initView() {
		mTextViewTitle = (TextView)findViewById(R.id.title);
		mTextViewNickname = (TextView)findViewById(R.id.nick_name);
		mTextViewSex = (TextView)findViewById(R.id.sex);
		mTextViewLanguage = (TextView)findViewById(R.id.language);
		mTextViewRegion = (TextView)findViewById(R.id.region);
		mTextViewTime = (TextView)findViewById(R.id.subscribe_time);
		mCircularImage = (CircularImage)findViewById(R.id.image_url);
		mButtonSend = (Button)findViewById(R.id.send_message);
		
		// The title and the nickname field both read the "nickName" extra.
		mTextViewTitle.setText(getIntent().getStringExtra("nickName"));
		mTextViewNickname.setText(getIntent().getStringExtra("nickName"));
		// A missing extra defaults to 1; 1 shows 男, and any other value, such as 0 or 2, shows 女.
		final int sex = getIntent().getIntExtra("sex", 1);
		mTextViewSex.setText(sex==1 ? "男":"女");
		mTextViewLanguage.setText(getIntent().getStringExtra("language"));
		// A missing extra is concatenated as the text "null", so country "A", no province and city
		// "C" gives "A null C".
		final String region = getIntent().getStringExtra("country")+" "+
				getIntent().getStringExtra("province")+" " +
				getIntent().getStringExtra("city");
		mTextViewRegion.setText(region);
		mTextViewTime.setText(getIntent().getStringExtra("subscribeTime"));
		// The default drawable serves both as the placeholder while loading and as the image on
		// failure.
		RequestManager.loadImage(getIntent().getStringExtra("imageUrl"), RequestManager.getImageListener(mCircularImage, 0, RequestManager.mDefaultImageDrawable, RequestManager.mDefaultImageDrawable));
		
		mButtonSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// Sending only finishes this screen, returning to whatever screen started it.
				finish();
			}
		});
		
		mCircularImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChatFriendInfoActivity.this, ShowImageActivity.class);
				// Forwards the same URL so the full view loads the image shown here.
				intent.putExtra("imageUrl", getIntent().getStringExtra("imageUrl"));
				startActivity(intent);
			}
		});
	}
	
	
	public void back(View view){
		finish();
	}
}
