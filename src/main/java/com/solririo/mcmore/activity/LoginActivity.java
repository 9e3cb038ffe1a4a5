/*
 * Logs a user in with a phone number and password. A button click checks connectivity and
 * non-empty input, saves the phone number to shared preferences with the stored password blanked,
 * shows a loading dialog and posts the form through the base activity's request machinery. A reply
 * carrying msg is saved to shared preferences, its request cookies are copied into the shared
 * cookie store, and a push alias is registered through a handler. A second login to the chat SDK
 * then decides whether MainActivity opens. Server error strings and request failures close the
 * dialog and show a toast.
 */
package com.solririo.mcmore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.solririo.mcmore.McmoreApplication;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.pojo.LoginData;
import com.solririo.mcmore.util.ElasticTouchListener;
import com.solririo.mcmore.util.ExtUtils;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.evraro.caldaria.dialog.QuatevikAlert;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * The type argument matches getResponseDataClass, so parsed replies reach processData as
 * LoginData.
 */
public class LoginActivity extends BaseActivityNoActionBarActivity<LoginData> implements View.OnClickListener {

	private EditText mEditTextPhone;

	private EditText mEditTextPassword;

	private Button mButtonLogin;

	private Dialog mDialog;

	/**
	 * phone and password are refilled from the fields in both login and getParamMap; the chat
	 * success callback later reads them to store the credentials, and phone becomes the push
	 * alias.
	 */
	private String phone;

	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = this.getLayoutInflater()
				.inflate(R.layout.login, null);
		view.setOnTouchListener(new ElasticTouchListener());
		this.setContentView(view);
		initView();
		// Prefill happens only if a phone was saved earlier. login only ever writes an empty
		// userpassword, so the password field is normally left blank.
		if (StaticData.sp.contains("username")) {
			mEditTextPhone.setText(StaticData.sp.getString("username", ""));
			mEditTextPassword.setText(StaticData.sp.getString("userpassword",
					""));
			// Puts the cursor after the prefilled phone number.
			mEditTextPhone.setSelection(mEditTextPhone.getText().toString()
					.length());
		}
	}

	protected void initView() {
		mEditTextPhone = (EditText) this.findViewById(R.id.login_username);
		mEditTextPassword = (EditText) this.findViewById(R.id.login_password);
		mButtonLogin = (Button) this.findViewById(R.id.login_button);
		mButtonLogin.setOnClickListener(LoginActivity.this);
	}

	@Override
	protected void processData(LoginData response) {
		super.processData(response);
		// A non-null msg marks success and a non-null error marks a refused login; a reply with
		// neither takes no action here.
		if (response != null && response.msg != null) {
			SharedPreferences.Editor et = StaticData.sp.edit();
			et.putInt("passportId", response.data.passportId);
			et.putString("mobile", response.data.mobile);
			et.putString("token", response.data.token);
			et.putString("sendAddress", response.data.sendAddress);
			et.putString("receiveAddress",response.data.receiveAddress);
			et.putString("siteId", response.data.siteId);
			et.commit();

			// Cookies from the last request context are copied into myCookieStore, and McmoreLogin
			// is set only when that context exists.
			if (RequestManager.CURRENT_CONTEXT != null) {
				CookieStore store = (CookieStore) RequestManager.CURRENT_CONTEXT
						.getAttribute("http.cookie-store");
				if (store != null) {
					for (Cookie cookie : store.getCookies()) {
						RequestManager.myCookieStore.addCookie(cookie);
					}
				}

				SharedPreferences.Editor editor = StaticData.sp.edit();
				editor.putBoolean("McmoreLogin", true);
				editor.commit();
			}

			// The alias is set through mHandler so that mAliasCallback can retry by posting the
			// same kind of message.
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, phone));

			// 调用环信SDK登陆
			EMChatManager.getInstance().login(response.data.huanxinName, response.data.huanxinPassword, new EMCallBack() {

						// The chat login uses the huanxin credentials from the reply; only this
						// success path opens MainActivity and finishes the login screen.
						@Override
						public void onSuccess() {
							ExtUtils.infoLog("登陆环信", "成功");
							// 登陆成功，保存用户名密码
							McmoreApplication.getInstance().setUserName(phone);
							McmoreApplication.getInstance().setPassword(password);
							try {
								// 加载所有本地会话
								EMChatManager.getInstance().loadAllConversations();
							} catch (Exception e) {
								e.printStackTrace();
								// 加载会话失败，不让进入主页面
								runOnUiThread(new Runnable() {
									public void run() {
										if (mDialog != null) {
											mDialog.dismiss();
										}
										McmoreApplication.getInstance().logout(null);
										Toast.makeText(getApplicationContext(),
												R.string.login_failure_failed, Toast.LENGTH_LONG)
												.show();
									}
								});
								// Returning here skips auto-login and navigation, so the user
								// stays on the login screen after the logout.
								return;
							}
							// 更新当前用户的nickname
							boolean updatenick = EMChatManager.getInstance()
									.updateCurrentUserNick(McmoreApplication.currentUserNick.trim());
							// A failed nickname update is only logged and does not stop the login.
							if (!updatenick) {
								Log.e("LoginActivity", "update current user nick fail");
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ExtUtils.longToast(LoginActivity.this,"登陆成功！");
								}
							});
							// Auto-login is turned on only after the local conversations have
							// loaded.
							EMChat.getInstance().setAutoLogin(true);
							if (mDialog != null) {
								mDialog.dismiss();
							}
							startActivity(new Intent(LoginActivity.this, MainActivity.class));
							finish();
						}

						@Override
						public void onProgress(int progress, String status) {

						}

						@Override
						public void onError(final int code, final String message) {
							runOnUiThread(new Runnable() {
								public void run() {
									if (mDialog != null) {
										mDialog.dismiss();
									}
									// Undoes the partial login through the application's logout
									// before showing the SDK's message after the failure text.
									McmoreApplication.getInstance().logout(null);
									Toast.makeText(getApplicationContext(),
											getString(R.string.Login_failed) + message,
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					});

		} else if (response != null && response.error != null) {
			String errorMessage = response.error;
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// Known server error strings map to toasts for a missing account, a wrong password and
			// a locked account; any other string gets the generic message.
			if ("no_record".equals(errorMessage)) {
				ExtUtils.shortToast(this, "账户不存在");
			} else if ("incorrect_password".equals(errorMessage)) {
				ExtUtils.shortToast(this, "密码不正确");
			} else if ("locked_passport".equals(errorMessage)) {
				ExtUtils.shortToast(this, "账户被锁定，请联系客户处理，或24小时后自动解锁");
			} else {
				ExtUtils.shortToast(this, "未知错误，请稍候再试！");
			}

		}
	}

	@Override
	protected void errorData(VolleyError volleyError) {
		super.errorData(volleyError);
		// A request failure closes the loading dialog and shows the generic toast.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		ExtUtils.shortToast(this, "未知错误，请稍候再试！");
		Log.i("volleyError->", "" + volleyError);
	}

	@Override
	protected String getRequestUrl() {
		return Urls.URL_PREFIX + "/login";
	}

	@Override
	protected Class<LoginData> getResponseDataClass() {
		return LoginData.class;
	}

	@Override
	protected Map<String, String> getParamMap() {
		Map<String, String> map = new HashMap<String, String>();
		// The fields are read again at send time, and their values are sent under the keys user
		// and passwd.
		phone = mEditTextPhone.getText().toString().trim();
		password = mEditTextPassword.getText().toString().trim();
		map.put("user", phone);
		map.put("passwd", password);
		return map;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			// Without a connection, no dialog is shown and no request is made.
			if (ExtUtils.isConnected(this)) {
				this.login();
			} else {
				ExtUtils.shortToast(this,"亲，还未联网哦");
			}
			break;

		default:
			break;
		}
	}

	private void login() {
		phone = mEditTextPhone.getText().toString().trim();
		password = mEditTextPassword.getText().toString().trim();
		// Both trimmed values must be non-empty, or only a toast is shown.
		if (!ExtUtils.isEmpty(phone) && !ExtUtils.isEmpty(password)) {
			mDialog = QuatevikAlert.createLoadingDialog(LoginActivity.this, "");
			mDialog.show();
			if (StaticData.sp.contains("username")
					&& StaticData.sp.contains("userpassword")) {
				// The prefs are rewritten when the phone differs or a password is stored. For
				// example, stored "a"/"x" with "a" typed becomes "a"/"", while stored "a"/"" with
				// "a" typed is left alone.
				if (!StaticData.sp.getString("username", "").equals(phone)
						|| !StaticData.sp.getString("userpassword", "").isEmpty()) {
					SharedPreferences.Editor et = StaticData.sp.edit();
					et.putString("username", phone);
					et.putString("userpassword", "");
					et.commit();
				}
			} else {
				SharedPreferences.Editor et = StaticData.sp.edit();
				et.putString("username", phone);
				et.putString("userpassword", "");
				et.commit();
			}
			// Posts the request; getParamMap supplies the body and getRequestUrl the target, and
			// the reply arrives at processData or errorData.
			this.startExecuteRequest(Method.POST);
		} else {
			ExtUtils.shortToast(LoginActivity.this, "用户名或密码不能为空！");
		}
	}
	
	private final static int MSG_SET_ALIAS = 1001;
	
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					// Passes null tags with the alias from msg.obj; the outcome is reported to
					// mAliasCallback.
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;

				default:
					Log.i("LoginActivity", "Unhandled msg - " + msg.what);
			}
		}
	};
	
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// Code 0 means success. Code 6002, a timeout, re-posts the same alias after 1000*60 =
			// 60000 ms, and this repeats for as long as timeouts continue. Any other code is only
			// logged.
			switch (code) {
			case 0:
				logs = "商家设置成功！！";
				Log.i("LoginActivity", logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i("LoginActivity", logs);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000*60);
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e("LoginActivity", logs);
			}
		}
	};

}
