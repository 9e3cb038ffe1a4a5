package com.solririo.mcmore.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solririo.mcmore.McmoreApplication;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.MainActivity;
import com.solririo.mcmore.activity.NoticesActivity;
import com.solririo.mcmore.pojo.MessageCountData;
import com.solririo.mcmore.util.ExtUtils;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeFragment extends Fragment implements View.OnClickListener{
	
	public static final String NOTICE_BROADCAST_ACTION = "com.solririo.mcmore.notice.broadcast.receiver.action";

	private View mViewNewOrder;
	private ImageView mImageViewNewOrder;
	private TextView  mTextViewNewOrder;
	private TextView  mNumberNewOrder;
	
	private View mViewPay;
	private ImageView mImageViewPay;
	private TextView  mTextViewPay;
	private TextView  mNumberPay;
	
	private View mViewOrderClose;
	private ImageView mImageViewOrderClose;
	private TextView  mTextViewOrderClose;
	private TextView  mNumberOrderClose;
	
	private View mViewReceive;
	private ImageView mImageViewReceive;
	private TextView  mTextViewReceive;
	private TextView  mNumberReceive;
	
	private View mViewEvaluate;
	private ImageView mImageViewEvaluate;
	private TextView  mTextViewEvaluate;
	private TextView  mNumberEvaluate;

	private Context mContext;
	
	private NoticeReceiver noticeReceiver;
	
	private Animation shake;
	
	public static NoticeFragment newInstance() {
		NoticeFragment newFragment = new NoticeFragment();
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notice, null);
		mContext = getActivity();
		initView(view);
		checkMessageCount();
		return view;
	}
	
	private void checkMessageCount() {
		String url = Urls.URL_PREFIX + "/" + "cust-pushCount" + "?siteId="+StaticData.sp.getString("siteId", "");
		Log.e("url->", url);
        RequestManager.requestData(Method.GET,
        		url, 
        		MessageCountData.class,
                null,
                "buff", new Response.Listener<MessageCountData>() {

					@Override
					public void onResponse(MessageCountData response) {
						if (response != null && response.data != null) {
							ArrayList<MessageCountData.Message> list = response.data;
							int total = 0;
							for (MessageCountData.Message m : list) {
								int contentType = m.contentType;
								total += m.count;
								switch (contentType) {
								case 1:
									McmoreApplication.newOrderNoticeNum = m.count;
									break;
								case 2:
									McmoreApplication.payNoticeNum = m.count;
									break;
								case 3:
									McmoreApplication.orderCloseNoticeNum = m.count;
									break;
								case 4:
									McmoreApplication.receiveNoticeNum = m.count;
									break;
								case 5:
									McmoreApplication.evaluateNoticeNum = m.count;
									break;
								}
							}
							McmoreApplication.noticeNum = total;
							everyNoticeNum();
						} else {
							if (response != null && response.error != null && "required_login".equals(response.error)) {
								ExtUtils.shortToast(mContext, "请登陆");
								mContext.startActivity(new Intent(mContext, LoginActivity.class));
							}
						}
					}
					
				}, 
                new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				});
	}
	
	@Override
	public void onResume() {
		
		everyNoticeNum();
		super.onResume();
	}
	
	private void everyNoticeNum() {
		if (McmoreApplication.newOrderNoticeNum == 0) {
			mNumberNewOrder.setVisibility(View.GONE);
		} else {
			mNumberNewOrder.setVisibility(View.VISIBLE);
			mNumberNewOrder.setText(McmoreApplication.newOrderNoticeNum+"");
		}
		
		if (McmoreApplication.payNoticeNum == 0) {
			mNumberPay.setVisibility(View.GONE);
		} else {
			mNumberPay.setVisibility(View.VISIBLE);
			mNumberPay.setText(McmoreApplication.payNoticeNum+"");
		}
		
		if (McmoreApplication.orderCloseNoticeNum == 0) {
			mNumberOrderClose.setVisibility(View.GONE);
		} else {
			mNumberOrderClose.setVisibility(View.VISIBLE);
			mNumberOrderClose.setText(McmoreApplication.orderCloseNoticeNum+"");
		}
		
		if (McmoreApplication.receiveNoticeNum == 0) {
			mNumberReceive.setVisibility(View.GONE);
		} else {
			mNumberReceive.setVisibility(View.VISIBLE);
			mNumberReceive.setText(McmoreApplication.receiveNoticeNum+"");
		}
		
		if (McmoreApplication.evaluateNoticeNum == 0) {
			mNumberEvaluate.setVisibility(View.GONE);
		} else {
			mNumberEvaluate.setVisibility(View.VISIBLE);
			mNumberEvaluate.setText(McmoreApplication.evaluateNoticeNum+"");
		}
		
		((MainActivity)mContext).updateUnreadLabel();
	}
	
	@SuppressLint("NewApi")
	public void initView(View view) {
		
		mViewNewOrder = view.findViewById(R.id.new_order);
		mViewNewOrder.setOnClickListener(this);
		mImageViewNewOrder = (ImageView) mViewNewOrder.findViewById(R.id.icon);
		mImageViewNewOrder.setBackground(mContext.getResources().getDrawable(R.drawable.notice_new_icon));
		mTextViewNewOrder = (TextView) mViewNewOrder.findViewById(R.id.type);
		mNumberNewOrder	 = (TextView) mViewNewOrder.findViewById(R.id.number);
		mTextViewNewOrder.setText("新订单提醒");
		
		mViewPay = view.findViewById(R.id.pay);
		mViewPay.setOnClickListener(this);
		mImageViewPay = (ImageView) mViewPay.findViewById(R.id.icon);
		mImageViewPay.setBackground(mContext.getResources().getDrawable(R.drawable.notice_pay_icon));
		mTextViewPay = (TextView) mViewPay.findViewById(R.id.type);
		mNumberPay	 = (TextView) mViewPay.findViewById(R.id.number);
		mTextViewPay.setText("支付提醒");
		
		mViewOrderClose = view.findViewById(R.id.order_close);
		mViewOrderClose.setOnClickListener(this);
		mImageViewOrderClose = (ImageView) mViewOrderClose.findViewById(R.id.icon);
		mImageViewOrderClose.setBackground(mContext.getResources().getDrawable(R.drawable.notice_closed_icon));
		mTextViewOrderClose = (TextView) mViewOrderClose.findViewById(R.id.type);
		mNumberOrderClose	 = (TextView) mViewOrderClose.findViewById(R.id.number);
		mTextViewOrderClose.setText("订单关闭提醒");
		
		mViewReceive = view.findViewById(R.id.receive);
		mViewReceive.setOnClickListener(this);
		mImageViewReceive = (ImageView) mViewReceive.findViewById(R.id.icon);
		mImageViewReceive.setBackground(mContext.getResources().getDrawable(R.drawable.notice_receive_icon));
		mTextViewReceive = (TextView) mViewReceive.findViewById(R.id.type);
		mNumberReceive	 = (TextView) mViewReceive.findViewById(R.id.number);
		mTextViewReceive.setText("收货提醒");
		
		mViewEvaluate = view.findViewById(R.id.evaluate);
		mViewEvaluate.setOnClickListener(this);
		mImageViewEvaluate = (ImageView) mViewEvaluate.findViewById(R.id.icon);
		mImageViewEvaluate.setBackground(mContext.getResources().getDrawable(R.drawable.notice_evaluate_icon));
		mTextViewEvaluate = (TextView) mViewEvaluate.findViewById(R.id.type);
		mNumberEvaluate	 = (TextView) mViewEvaluate.findViewById(R.id.number);
		mTextViewEvaluate.setText("评价提醒");
		
		noticeReceiver = new NoticeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NOTICE_BROADCAST_ACTION);
		mContext.registerReceiver(noticeReceiver, intentFilter);
		
		shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
	}
	
	private class NoticeReceiver extends BroadcastReceiver {  

        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if (NOTICE_BROADCAST_ACTION.equals(action)) {  
               Bundle bundle = intent.getExtras();
                if (bundle != null) {
                	String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                	int contentType = 0;
					try {
						contentType = new JSONObject(extra).getInt("contentType");
					} catch (JSONException e) {
						e.printStackTrace();
					}
                	switch (contentType) {
					case 1:
						McmoreApplication.newOrderNoticeNum++;
						mNumberNewOrder.setVisibility(View.VISIBLE);
						mNumberNewOrder.setText(McmoreApplication.newOrderNoticeNum+"");
						mNumberNewOrder.startAnimation(shake);
						break;
					case 2:
						McmoreApplication.payNoticeNum++;
						mNumberPay.setVisibility(View.VISIBLE);
						mNumberPay.setText(McmoreApplication.payNoticeNum+"");
						mNumberPay.startAnimation(shake);
						break;
					case 3:
						McmoreApplication.orderCloseNoticeNum++;
						mNumberOrderClose.setVisibility(View.VISIBLE);
						mNumberOrderClose.setText(McmoreApplication.orderCloseNoticeNum+"");
						mNumberOrderClose.startAnimation(shake);
						break;
					case 4:
						McmoreApplication.receiveNoticeNum++;
						mNumberReceive.setVisibility(View.VISIBLE);
						mNumberReceive.setText(McmoreApplication.receiveNoticeNum+"");
						mNumberReceive.startAnimation(shake);
						break;
					case 5:
						McmoreApplication.evaluateNoticeNum++;
						mNumberEvaluate.setVisibility(View.VISIBLE);
						mNumberEvaluate.setText(McmoreApplication.evaluateNoticeNum+"");
						mNumberEvaluate.startAnimation(shake);
						break;
					}
                }
            }  
        }  
    }  
	
	@Override
	public void onClick(View v) {
		Intent in = new Intent(mContext, NoticesActivity.class);
		switch (v.getId()) {
		case R.id.new_order:
			McmoreApplication.noticeNum -= McmoreApplication.newOrderNoticeNum;
			McmoreApplication.newOrderNoticeNum = 0;
			in.putExtra("type", 1);
			break;
		case R.id.pay:
			McmoreApplication.noticeNum -= McmoreApplication.payNoticeNum;
			McmoreApplication.payNoticeNum = 0;
			in.putExtra("type", 2);
			break;
		case R.id.order_close:
			McmoreApplication.noticeNum -= McmoreApplication.orderCloseNoticeNum;
			McmoreApplication.orderCloseNoticeNum = 0;
			in.putExtra("type", 3);
			break;
		case R.id.receive:
			McmoreApplication.noticeNum -= McmoreApplication.receiveNoticeNum;
			McmoreApplication.receiveNoticeNum = 0;
			in.putExtra("type", 4);
			break;
		case R.id.evaluate:
			McmoreApplication.noticeNum -= McmoreApplication.evaluateNoticeNum;
			McmoreApplication.evaluateNoticeNum = 0;
			in.putExtra("type", 5);
			break;
		} 
		startActivity(in);
	}
	
	@Override
	public void onDestroyView() {
		mContext.unregisterReceiver(noticeReceiver);
		super.onDestroyView();
	}
}
