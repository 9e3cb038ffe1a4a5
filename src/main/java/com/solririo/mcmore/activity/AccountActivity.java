/*
 * Account screen that shows the stored user name and shopkeeper name, and opens role management.
 * Its top-right button opens a bottom popup offering logout, password reset or cancel. Logout
 * sends a GET to URL_PREFIX + "/logout", clears the cookie store and login preferences, and opens
 * LoginActivity. It also posts an empty alias through mHandler to the push library, and
 * mAliasCallback re-posts it on timeout. While the popup is showing, the window is dimmed;
 * PopupDismissListener undims it.
 */
package com.solririo.mcmore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.pojo.CommonData;
import com.solririo.mcmore.util.ExtUtils;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.evraro.caldaria.dialog.QuatevikAlert;

import java.util.Set;

/**
 * 当前账号
 *
 */
public class AccountActivity extends FragmentActivity implements View.OnClickListener{

	private static final String TAG = "AccountActivity";
	// 标题
	private TextView mTextViewTitle;
	// 右上角更多
	private RelativeLayout mRelativeLayoutMore;
	// 角色管理
	private RelativeLayout mRelativeLayoutRole;
	
	// 当前登录账户
	private TextView mTextViewCurrentAccount;
	private TextView mTextViewShopKeeperName;
	// 退出登录布局
	private LinearLayout mLinearLayout;
	
	// 弹出popuwindow布局
	private View mPopView;
	
	/**
	 * Built once in initView and reused on each open; it is anchored to the bottom of
	 * mLinearLayout.
	 */
	private PopupWindow mPopupWindow;
	// 退出登录
	private TextView mTextViewLogout;
	// 重置密码
	private TextView mTextViewReset;
	// 取消
	private TextView mTextViewCancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		initView();
	}
	
	public void initView() {
		mTextViewTitle = (TextView)findViewById(R.id.title);
		mTextViewTitle.setText(R.string.config_current_account);
		
		mRelativeLayoutMore = (RelativeLayout)findViewById(R.id.more);
		mRelativeLayoutMore.setVisibility(View.VISIBLE);
		mRelativeLayoutMore.setOnClickListener(this);
		
		mRelativeLayoutRole = (RelativeLayout)findViewById(R.id.account_role_layout);
		mRelativeLayoutRole.setOnClickListener(this);
		
		mLinearLayout = (LinearLayout)findViewById(R.id.account_layout);
		
		// 初始化弹出pupowindow布局
		mPopView = LayoutInflater.from(this).inflate(R.layout.app_exit, null);
		mTextViewCancel = (TextView)mPopView.findViewById(R.id.pop_cancel);
		mTextViewCancel.setOnClickListener(this);
		mTextViewLogout = (TextView)mPopView.findViewById(R.id.pop_logout);
		mTextViewLogout.setOnClickListener(this);
		mTextViewReset = (TextView)mPopView.findViewById(R.id.pop_modify);
		mTextViewReset.setOnClickListener(this);
		// The focusable flag lets the popup take taps and the back key before the activity does.
		mPopupWindow = new PopupWindow(mPopView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		
		mTextViewCurrentAccount = (TextView)findViewById(R.id.current_account);
		mTextViewShopKeeperName = (TextView)findViewById(R.id.shop_keeper_name);
		
		// Both values come from StaticData.sp with "" as default, so a missing key shows blank
		// text; sp must already be set up before this screen opens.
		mTextViewCurrentAccount.setText(StaticData.sp.getString("username", ""));
		mTextViewShopKeeperName.setText(StaticData.sp.getString("shopKeeperName", ""));
	}
	
	public void back(View view){
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// One handler serves every listener registered in initView: the activity's own views and
		// the popup's three buttons.
		Intent intent;
		switch (v.getId()) {
		case R.id.account_role_layout:// 角色管理
			intent = new Intent(this,RoleActivity.class);
			startActivity(intent);
			break;
		case R.id.more:// 右上角更多
			// Giving the popup a background drawable is what lets outside touches and the back key
			// dismiss it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Dims the window to half opacity; PopupDismissListener sets it back to 1 when the
            // popup closes, whatever closed it.
            backgroundAlpha(0.5f);
            mPopupWindow.setOnDismissListener(new PopupDismissListener());
            mPopupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
            // These settings come after showAtLocation, so update() below applies them to the
            // already shown popup.
            mPopupWindow.setAnimationStyle(R.style.app_pop);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.update();
			break;
		case R.id.pop_logout:// 退出登录
			logout();
			break;
		case R.id.pop_modify:// 重置密码
			intent = new Intent(this,ModifyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.pop_cancel:// 取消
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	
	private final static int MSG_SET_ALIAS = 1001;
	/**
	 * Created with the activity, on the main thread, so messages run there. MSG_SET_ALIAS carries
	 * the alias in msg.obj and sets it with null tags. Routing through the handler lets the
	 * callback schedule delayed retries.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(),
						msg.obj.toString(), null, mAliasCallback);
				break;
			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};
	/**
	 * Code 0 is logged as success. Code 6002 re-posts the same alias after 1000 * 60 = 60000 ms,
	 * and repeats for as long as 6002 keeps coming back. Any other code is only logged as an
	 * error.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs = null;
			switch (code) {
			case 0:
				logs = "商家退出，别名设置成功！！";
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				mHandler.sendMessageDelayed(
						mHandler.obtainMessage(MSG_SET_ALIAS, alias),
						1000 * 60);
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}
	};
	
	/**
	 * 退出登录
	 */
	private void logout(){
		// The loading dialog stays up until either the success or the error listener dismisses it.
		final Dialog mDialog = QuatevikAlert.createLoadingDialog(this, "");
		mDialog.show();
		String url = Urls.URL_PREFIX + "/logout";
		Log.i("url->",url);
		RequestManager.requestData(Method.GET, url, CommonData.class, null, "buff", new Response.Listener<CommonData>() {
			@Override
			public void onResponse(CommonData response) {
				mDialog.dismiss();
				// Only a response with a non-null msg counts as logged out. One with only an error
				// shows a toast, and one with neither just closes the dialog.
				if(response != null && response.msg != null){
					// Dropping the cookies keeps the next request from reusing the old session.
					RequestManager.myCookieStore.clear();
					SharedPreferences.Editor et = StaticData.sp.edit();
					et.remove("McmoreLogin");
					et.remove("siteId");
					// The password is blanked rather than removed, and "username" is left as it
					// was.
					et.putString("userpassword", "");
					// commit writes synchronously, so the cleared values are stored before
					// LoginActivity starts.
					et.commit();
					// An empty alias is sent through the handler so the same timeout retry path
					// applies.
					mHandler.sendMessage(mHandler.obtainMessage(
							MSG_SET_ALIAS, ""));
					ExtUtils.longToast(AccountActivity.this, "注销成功！");
					mPopupWindow.dismiss();
					finish();
					startActivity(new Intent(AccountActivity.this, LoginActivity.class));
				}else if(response != null && response.error != null){
					ExtUtils.shortToast(AccountActivity.this, "注销异常，请稍候再试！");
				}
			}
        }, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialog.dismiss();
				ExtUtils.shortToast(AccountActivity.this, "注销异常，请稍候再试！");
			}
		});
	}
	
	/**
	 * Undims the window on any dismissal: cancel, outside touch or back key.
	 */
	class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    
    //弹出popu时候调用背景渐变，使背景变暗
    public void backgroundAlpha(float bgAlpha) {
        // Changing alpha on the window attributes fades the whole activity window, not a single
        // view.
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
	
}
