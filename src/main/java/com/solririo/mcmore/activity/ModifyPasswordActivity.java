/*
 * Lets the user change their password: three password fields are checked locally by verify, and
 * when they pass, a loading dialog is shown and a POST is started whose URL and parameters come
 * from getRequestUrl and getParamMap. The reply arrives as CommonData in processData, where a
 * non-null msg counts as success and closes the screen, and a known error code becomes a toast.
 * errorData receives Volley failures instead. Both paths dismiss the dialog created in onClick, so
 * mDialog is the state shared between starting a request and finishing it.
 */
package com.solririo.mcmore.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.pojo.CommonData;
import com.solririo.mcmore.util.ExtUtils;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;
import com.evraro.caldaria.dialog.QuatevikAlert;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivityNoActionBarActivity<CommonData>
		implements
			View.OnClickListener {
	/**
	 * Row containers from the layout; each one holds a key label and a value EditText, found
	 * inside it by the same ids R.id.key and R.id.value.
	 */
	private View mViewOldPassword, mViewNewPassword, mViewNewPasswordConfirm;
	private TextView mTextViewComplete;
	private EditText mEditTextOldPassword, mEditTextNewPassword,
			mEditTextNewPasswordConfirm;
	/**
	 * Loading dialog from the most recent submit; null until the first tap on complete, and
	 * replaced on each later submit.
	 */
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("修改密码");
		// 旧密码部分
		mViewOldPassword = findViewById(R.id.old_password);
		((TextView) mViewOldPassword.findViewById(R.id.key)).setText("原密码");
		mEditTextOldPassword = ((EditText) mViewOldPassword
				.findViewById(R.id.value));
		// Masks typed characters; unlike the two new-password fields, the old password gets no
		// length filter.
		mEditTextOldPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// 新密码部分
		mViewNewPassword = findViewById(R.id.new_password);
		((TextView) mViewNewPassword.findViewById(R.id.key)).setText("新密码");
		mEditTextNewPassword = ((EditText) mViewNewPassword
				.findViewById(R.id.value));
		mEditTextNewPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Caps the new password at 6 characters; the confirm field gets the same cap, so the two
		// can still match.
		mEditTextNewPassword.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
		// 确认密码
		mViewNewPasswordConfirm = findViewById(R.id.new_password_confirm);
		((TextView) mViewNewPasswordConfirm.findViewById(R.id.key))
				.setText("确认密码");
		mEditTextNewPasswordConfirm = ((EditText) mViewNewPasswordConfirm
				.findViewById(R.id.value));
		mEditTextNewPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mEditTextNewPasswordConfirm.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
		// 完成按钮
		mTextViewComplete = (TextView) findViewById(R.id.complete);
		mTextViewComplete.setOnClickListener(this);
	}

	@Override
	protected void processData(CommonData response) {
		// msg is checked before error, so a reply carrying both counts as success.
		if (response != null && response.msg != null) {
			// 修改密码成功
			ExtUtils.shortToast(this, "密码修改成功");
			this.finish();
		} else if (response != null && response.error != null) {
			// 修改密码失败
			if ("no_password".equals(response.error))
				ExtUtils.shortToast(this, "请输入原密码");
			// Each code is tested on its own; an unrecognised error code shows no toast but still
			// reaches the dismiss below.
			if ("password_not_match".equals(response.error))
				ExtUtils.shortToast(this, "两次输入的密码不一致");
			if ("incorrect_password".equals(response.error))
				ExtUtils.shortToast(this, "原密码错误");
			if ("locked_passport".equals(response.error))
				ExtUtils.shortToast(this, "账号已被锁定");
		}
		// Runs after both success and error replies; the null check covers a reply handled before
		// any submit has created a dialog.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		super.processData(response);
	}

	@Override
	protected void errorData(VolleyError volleyError) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		super.errorData(volleyError);
	}

	@Override
	protected String getRequestUrl() {
		return Urls.URL_PREFIX + "/change-pwd";
	}

	@Override
	protected Class<CommonData> getResponseDataClass() {
		return CommonData.class;
	}

	@Override
	protected Map<String, String> getParamMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Values are sent exactly as typed, with no trimming, under the keys old, pwd and
		// pwdConfirm.
		map.put("old", mEditTextOldPassword.getText().toString());
		map.put("pwd", mEditTextNewPassword.getText().toString());
		map.put("pwdConfirm", mEditTextNewPasswordConfirm.getText().toString());
		return map;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete :
			// 提交修改密码信息
			if (verify()) {
				// The dialog is shown before the request starts, so processData or errorData has
				// one to dismiss.
				mDialog = QuatevikAlert.createLoadingDialog(this, "");
				mDialog.show();
				startExecuteRequest(Request.Method.POST);
			}
			break;

		default :
			break;
		}
	}

	private boolean verify() {
		// Checks stop at the first failure, in the order old, new, confirm, then equality; each
		// failure shows one toast and leaves flag false. Example: old "abc", new "123456", confirm
		// "12345" passes the three empty checks and fails on equality.
		boolean flag = false;
		if (ExtUtils.isEmpty(mEditTextOldPassword.getText().toString()))
			ExtUtils.shortToast(this, "请输入原密码");
		else if (ExtUtils.isEmpty(mEditTextNewPassword.getText().toString()))
			ExtUtils.shortToast(this, "请输入新密码");
		else if (ExtUtils.isEmpty(mEditTextNewPasswordConfirm.getText()
				.toString()))
			ExtUtils.shortToast(this, "请确认编码");
		else if (!mEditTextNewPasswordConfirm.getText().toString()
				.equals(mEditTextNewPassword.getText().toString()))
			ExtUtils.shortToast(this, "确认密码必须与新密码一致");
		else
			flag = true;
		return flag;
	}
}
