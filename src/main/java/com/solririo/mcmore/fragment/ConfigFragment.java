/*
 * Builds a settings screen whose rows each open another activity. It also shows the stored
 * username with its middle digits masked, and binds three chat-notification switches both to the
 * shared chat options object and to the helper's saved settings model. Creating the view runs a
 * silent update check that only updates the version label, while tapping the version row repeats
 * the check with a dialog. Each resume rereads both address labels from shared preferences. Logout
 * sends a GET request and, on a response carrying a message, clears cookies and login keys, passes
 * an empty alias to the push service, finishes the host and opens the login screen.
 */
package com.solririo.mcmore.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.kyleduo.switchbutton.SwitchButton;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.activity.AboutMcmoreActivity;
import com.solririo.mcmore.activity.AccountActivity;
import com.solririo.mcmore.activity.DeliveryActivity;
import com.solririo.mcmore.activity.DeliveryReturnActivity;
import com.solririo.mcmore.activity.FeedbackActivity;
import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.OtherAccountManageActivity;
import com.solririo.mcmore.pojo.CommonData;
import com.solririo.mcmore.util.ExtUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.evraro.caldaria.dialog.QuatevikAlert;

import java.util.Set;

public class ConfigFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout mRelativeLayoutCurrentAccount;
	private RelativeLayout mRelativeLayoutOtherAccount;
	private RelativeLayout mRelativeLayoutAboutMcmore;
	private RelativeLayout mRelativeLayoutFeedback;
	private RelativeLayout mRelativeLayoutAppVersion;
	private RelativeLayout mRelativeLayoutDeliveryAddress;
	private RelativeLayout mRelativeLayoutDeliveryReturnAddress;
	private RelativeLayout mRelativeLayoutLogout;

	private TextView mTextViewCurrentAccount;
	private TextView mTextViewDeliveryAddress;
	private TextView mTextViewReturnAddress;
	private TextView mTextViewAppVersion;

	private LinearLayout mLinearLayoutVoiceShock;
	private SwitchButton mSwitchButtonNotice;
	private SwitchButton mSwitchButtonVoice;
	private SwitchButton mSwitchButtonShock;

	private Context mContext;

	/**
	 * One options object fetched in initView; each switch listener changes a field on it and hands
	 * the same object back to the chat manager.
	 */
	private EMChatOptions chatOptions;

	/**
	 * Takes no arguments, so the fragment carries no state in its arguments bundle.
	 */
	public static ConfigFragment newInstance() {

		ConfigFragment newFragment = new ConfigFragment();

		return newFragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflating with a null parent means the root's layout_ attributes are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.main_config, null);
		// Must be set before initView and checkAppUpdate, since both use mContext.
		mContext = getActivity();
		initView(view);
		// False keeps the result on the version label without opening a dialog.
		checkAppUpdate(false);
		return view;
	};

	public void initView(View view) {

		// 当前登录账号
		mRelativeLayoutCurrentAccount = (RelativeLayout) view
				.findViewById(R.id.config_current_account_layout);
		mRelativeLayoutCurrentAccount.setOnClickListener(this);

		// 关于麦零
		mRelativeLayoutAboutMcmore = (RelativeLayout) view
				.findViewById(R.id.config_about_mcmore_layout);
		mRelativeLayoutAboutMcmore.setOnClickListener(this);

		// 意见反馈
		mRelativeLayoutFeedback = (RelativeLayout) view
				.findViewById(R.id.feedback_layout);
		mRelativeLayoutFeedback.setOnClickListener(this);

		// 其他账号管理
		mRelativeLayoutOtherAccount = (RelativeLayout) view
				.findViewById(R.id.other_account_manage_layout);
		mRelativeLayoutOtherAccount.setOnClickListener(this);

		// 收货地址配置
		mRelativeLayoutDeliveryAddress = (RelativeLayout) view
				.findViewById(R.id.config_delivery_address_layout);
		mRelativeLayoutDeliveryAddress.setOnClickListener(this);

		// 退货地址配置
		mRelativeLayoutDeliveryReturnAddress = (RelativeLayout) view
				.findViewById(R.id.config_delivery_return_address_layout);
		mRelativeLayoutDeliveryReturnAddress.setOnClickListener(this);

		// 检查新版本
		mRelativeLayoutAppVersion = (RelativeLayout) view
				.findViewById(R.id.app_version_layout);
		mRelativeLayoutAppVersion.setOnClickListener(this);

		// 注销
		mRelativeLayoutLogout = (RelativeLayout) view
				.findViewById(R.id.config_app_logout);
		mRelativeLayoutLogout.setOnClickListener(this);

		// 显示当前登录账号（中间四位以****遮盖）
		mTextViewCurrentAccount = (TextView) view
				.findViewById(R.id.current_account);
		String currentAccount = StaticData.sp.getString("username", "");
		// Example: "13812345678" becomes "138****5678", keeping indexes 0 to 2 and 7 to 10.
		// Anything past index 10 is dropped, and strings shorter than 11 characters, including the
		// empty default, are shown as they are.
		if (currentAccount.length() >= 11) {
			mTextViewCurrentAccount.setText(currentAccount.substring(0, 3) + "****"
					+ currentAccount.substring(7, 11));
		} else {
			mTextViewCurrentAccount.setText(currentAccount);
		}

		// 软件版本号
		mTextViewAppVersion = (TextView) view.findViewById(R.id.app_version);

		// 收货地址配置
		mTextViewDeliveryAddress = (TextView) view
				.findViewById(R.id.delivery_address);

		// 退货地址配置
		mTextViewReturnAddress = (TextView) view
				.findViewById(R.id.return_address);

		// 环信聊天的设置
		chatOptions = EMChatManager.getInstance().getChatOptions();

		mLinearLayoutVoiceShock = (LinearLayout) view
				.findViewById(R.id.voice_shock_layout);
		mSwitchButtonNotice = (SwitchButton) view
				.findViewById(R.id.new_chat_notice);
		mSwitchButtonVoice = (SwitchButton) view
				.findViewById(R.id.new_chat_notice_voice);
		mSwitchButtonShock = (SwitchButton) view
				.findViewById(R.id.new_chat_notice_shock);

		// Runs before any listener is attached, so restoring the saved states here does not write
		// them back to the chat manager or the model.
		controlChatNoticeButton();
		// 新消息通知
		mSwitchButtonNotice
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Only the voice and vibrate row is hidden; their switch values and saved
						// settings stay as they were.
						if (isChecked) {

							mLinearLayoutVoiceShock.setVisibility(View.VISIBLE);
						} else {
							mLinearLayoutVoiceShock.setVisibility(View.GONE);
						}
						// Change the shared options, push them to the chat manager, then persist
						// to the model, which controlChatNoticeButton reads the next time the view
						// is built.
						chatOptions.setNotificationEnable(isChecked);
						EMChatManager.getInstance()
								.setChatOptions(chatOptions);
						// 同时修改本地保存设置
						HXSDKHelper.getInstance().getModel()
								.setSettingMsgNotification(isChecked);
					}
				});

		// 声音
		mSwitchButtonVoice
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Same pattern as the notice switch: update the shared options, apply
						// them, then save the sound setting.
						chatOptions.setNoticeBySound(isChecked);
						EMChatManager.getInstance()
								.setChatOptions(chatOptions);
						// 同时修改本地保存设置
						HXSDKHelper.getInstance().getModel()
								.setSettingMsgSound(isChecked);
					}
				});

		// 震动
		mSwitchButtonShock
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Same pattern again for vibration.
						chatOptions.setNoticedByVibrate(isChecked);
						EMChatManager.getInstance()
								.setChatOptions(chatOptions);
						// 同时修改本地保存设置
						HXSDKHelper.getInstance().getModel()
								.setSettingMsgVibrate(isChecked);
					}
				});

	}

	// 控制新消息通知按钮状态
	private void controlChatNoticeButton() {

		boolean msgNotification = HXSDKHelper.getInstance().getModel()
				.getSettingMsgNotification();
		boolean msgSound = HXSDKHelper.getInstance().getModel()
				.getSettingMsgSound();
		boolean msgVibrate = HXSDKHelper.getInstance().getModel()
				.getSettingMsgVibrate();

		// When notifications are off, the voice and vibrate switches are not set and the row keeps
		// whatever visibility the layout gives it.
		if (msgNotification) {

			mSwitchButtonNotice.setChecked(true);
			if (msgSound) {
				mSwitchButtonVoice.setChecked(true);
			} else {
				mSwitchButtonVoice.setChecked(false);
			}
			if (msgVibrate) {
				mSwitchButtonShock.setChecked(true);
			} else {
				mSwitchButtonShock.setChecked(false);
			}
			mLinearLayoutVoiceShock.setVisibility(View.VISIBLE);
		} else {
			mSwitchButtonNotice.setChecked(false);
		}

	}

	@Override
	public void onResume() {

		// Read on every resume rather than once in initView, so changes to these keys made while
		// another activity was in front appear when this screen returns.
		mTextViewDeliveryAddress.setText(StaticData.sp.getString("sendAddress",
				""));
		mTextViewReturnAddress.setText(StaticData.sp.getString("receiveAddress",
				""));
		super.onResume();
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.config_current_account_layout:

			startActivity(new Intent(mContext, AccountActivity.class));
			break;

		case R.id.other_account_manage_layout:
			
			startActivity(new Intent(mContext, OtherAccountManageActivity.class));
			break;

		case R.id.config_delivery_address_layout:

			startActivity(new Intent(mContext, DeliveryActivity.class));
			break;

		case R.id.config_delivery_return_address_layout:

			startActivity(new Intent(mContext, DeliveryReturnActivity.class));
			break;

		case R.id.feedback_layout:
			startActivity(new Intent(mContext, FeedbackActivity.class));

			break;

		case R.id.app_version_layout:

			// True makes an available update open the update dialog instead of only changing the
			// label.
			checkAppUpdate(true);
			break;

		case R.id.config_about_mcmore_layout:

			startActivity(new Intent(mContext, AboutMcmoreActivity.class));
			break;

		case R.id.config_app_logout:
			
			logout();
			break;

		}
	}

	// 检查版本更新
	private void checkAppUpdate(final boolean isShowDialog) {

		// 设置检测更新策略,非wifi环境下也检查更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 友盟检查更新回调
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

				switch (updateStatus) {

				case 0: // has update

					// The silent check marks the version label red and names the new version; the
					// manual check shows the dialog instead.
					if (isShowDialog) {
						UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
					} else {

						mTextViewAppVersion.setTextColor(mContext.getResources().getColor(R.color.common_tilte_red));
						mTextViewAppVersion.setText("可更新到" + updateInfo.version);
					}

					break;
				// Any status other than 0 or 1 leaves the label unchanged.
				case 1: // has no update

					mTextViewAppVersion.setText("已经是最新版本");

					break;

				}

				// Restores the wifi-only restriction after every result, so it is lifted only for
				// the duration of this check.
				UmengUpdateAgent.setUpdateOnlyWifi(true);
			}
		});
		// The result arrives through the listener registered above.
		UmengUpdateAgent.update(mContext);
	}

	@Override
	public void onStart() {

		super.onStart();

	}
    private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Created without a looper argument, so it uses the looper of the thread that constructs the
	 * fragment; delayed alias retries are queued here.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// msg.obj carries the alias string; tags are passed as null.
				JPushInterface.setAliasAndTags(mContext.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			default:
				Log.i("LoginActivity", "Unhandled msg - " + msg.what);
			}
		}
	};
	/**
	 * Code 6002 re-queues the same alias after 1000 * 60 = 60000 ms, and repeats as long as
	 * timeouts continue. Any other non-zero code is only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "商家退出，别名设置成功！！";
				Log.i("LoginActivity", logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i("LoginActivity", logs);
				mHandler.sendMessageDelayed(
						mHandler.obtainMessage(MSG_SET_ALIAS, alias),
						1000 * 60);
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e("LoginActivity", logs);
			}
		}
	};

	// 注销
	private void logout() {

		// The loading dialog stays up until either the response or the error listener dismisses
		// it.
		final Dialog mDialog = QuatevikAlert.createLoadingDialog(mContext, "");
		mDialog.show();
		String url = Urls.URL_PREFIX + "/logout";
		Log.i("url->", url);
		RequestManager.requestData(Method.GET, url, CommonData.class, null, "buff",
				new Response.Listener<CommonData>() {

					@Override
					public void onResponse(CommonData response) {
						
						mDialog.dismiss();
						// Logout counts as done only when msg is set; a response with both msg and
						// error null just dismisses the dialog, without a toast or navigation.
						if (response != null && response.msg != null) {

							// Drops the session cookies so later requests are sent without the old
							// login.
							RequestManager.myCookieStore.clear();
							SharedPreferences.Editor et = StaticData.sp.edit();
							et.remove("McmoreLogin");
							et.remove("siteId");
							// Only the login flag, site id and password are cleared; "username" is
							// kept.
							et.putString("userpassword", "");
							// commit writes synchronously, so the keys are saved before the
							// activity finishes.
							et.commit();
							// 清空推送别名
							mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,""));
							
							// The cast that follows requires the host activity to be a
							// FragmentActivity.
							ExtUtils.longToast(mContext, "注销成功！");
							((FragmentActivity) mContext).finish();
							mContext.startActivity(new Intent(mContext,
									LoginActivity.class));
						} else if (response != null && response.error != null) {

							ExtUtils.shortToast(mContext, "注销异常，请稍候再试！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						
						// On a network error, preferences and cookies stay unchanged, so the user
						// remains logged in locally.
						mDialog.dismiss();
						ExtUtils.shortToast(mContext, "注销异常，请稍候再试！");
					}
				});

	}
}
