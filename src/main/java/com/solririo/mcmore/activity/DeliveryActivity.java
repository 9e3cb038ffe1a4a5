/*
 * Lets the user view and edit a shipping address. On creation it GETs the saved address, and
 * processData fills the form from the reply. The user can also pick a region from a wheel dialog.
 * The fields areaId and loc are shared state: either the server reply or the wheel's OK callback
 * sets them, and complete() sends both. complete() calls verify() first, then POSTs the whole
 * form. On success it stores loc in shared preferences under "sendAddress" and finishes the
 * activity.
 */
package com.solririo.mcmore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solririo.mcmore.R;
import com.solririo.mcmore.Urls;
import com.solririo.mcmore.pojo.CommonData;
import com.solririo.mcmore.pojo.DeliveryData;
import com.solririo.mcmore.util.ExtUtils;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.evraro.caldaria.dialog.QuatevikAlert;
import com.evraro.wheelprovincecityd.DialogOkInterface;
import com.evraro.wheelprovincecityd.CaldariaWheelDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeliveryActivity extends BaseActivityNoActionBarActivity<DeliveryData>
        implements View.OnClickListener {

    private TextView mTextViewTitle, mTextViewSelectedCity;

    private View mViewDeliveryPerson, mViewPhone, mViewSelectCity, mViewPostCode;

    private EditText mEditTextDeliveryPerson, mEditTextPhone, mEditTextPostCode, mEditTextAddressDetail;

    private TextView mTextViewComplete;

    /** 拖拽滚轮的Dialog */
    private Dialog mDialog;

    /**
     * Matches exactly 11 digits whose first three come from the listed prefixes; in 15[^4,\D] the
     * class excludes '4', ',' and non-digits, so any digit but 4 may follow 15. "13812345678"
     * passes ("138" then eight digits), while "15412345678" and "12812345678" fail.
     */
    private Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");

    /** 发货区域的id */
    private int areaId = -1;

    /** 发货区域名称 */
    private String loc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery);
        initView();
        //顺序不要改变，先加载控件，在调用网络请求
        startExecuteRequest(Request.Method.GET);
    }

    /**
     * Each row layout reuses the child ids key and value, so the label is set in code and the
     * EditText is looked up inside its row rather than in the whole activity.
     */
    public void initView() {
        mTextViewTitle = (TextView) findViewById(R.id.title);
        mTextViewTitle.setText(R.string.config_delivery_address);

        mViewDeliveryPerson = findViewById(R.id.delivery_person);
        ((TextView) mViewDeliveryPerson.findViewById(R.id.key)).setText("发货人");
        mEditTextDeliveryPerson = (EditText) mViewDeliveryPerson.findViewById(R.id.value);

        mViewPhone = findViewById(R.id.phone);
        ((TextView) mViewPhone.findViewById(R.id.key)).setText("手机号码");
        mEditTextPhone = (EditText) mViewPhone.findViewById(R.id.value);
        //设置输入数值
        mEditTextPhone.setInputType(InputType.TYPE_CLASS_PHONE);

        mViewSelectCity = findViewById(R.id.delivery_address);
        mViewSelectCity.setOnClickListener(this);
        mTextViewSelectedCity = (TextView) mViewSelectCity.findViewById(R.id.address_value);

        mViewPostCode = findViewById(R.id.post_code);
        ((TextView) mViewPostCode.findViewById(R.id.key)).setText("邮政编码");
        mEditTextPostCode = (EditText) mViewPostCode.findViewById(R.id.value);
        // Restricts the post code keyboard to digits; verify() checks only that the field is
        // non-empty, not its length.
        mEditTextPostCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        mEditTextAddressDetail = (EditText) findViewById(R.id.address_detail);
        mTextViewComplete = (TextView) findViewById(R.id.complete);
        mTextViewComplete.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delivery_address:
                getAreaId();
                break;
            case R.id.complete:
                complete();
                break;
            default:
                break;
        }
    }

    /** 省市区滚轮的Dialog */
    private void getAreaId() {
        // The dialog is kept in the field because both callbacks dismiss it through mDialog. On
        // OK, the id and name are read from static getters on the wheel dialog class, not passed
        // to the callback.
        mDialog = CaldariaWheelDialog.createWheelViewDialog(this, "", new DialogOkInterface() {

            @Override
            public void setOk() {
                // Overwrites any region_id and path loaded from the server, so the next complete()
                // sends the wheel's choice.
                areaId = CaldariaWheelDialog.getCityId();
                loc = CaldariaWheelDialog.getCityName();
                mTextViewSelectedCity.setText(loc);
                mDialog.dismiss();
            }

            @Override
            public void setCancel() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    @Override
    protected void processData(DeliveryData deliveryData) {
        // On a reply with data, fills every field and also sets areaId and loc. This lets an
        // unchanged address be resubmitted without opening the wheel. A reply with no data but the
        // "required_login" error opens the login screen instead.
        if (deliveryData != null && deliveryData.data != null) {
            mEditTextDeliveryPerson.setText(deliveryData.data.name);
            mEditTextPhone.setText(deliveryData.data.tel);
            mEditTextPostCode.setText(deliveryData.data.postCode);
            mTextViewSelectedCity.setText(deliveryData.data.path);
            mEditTextAddressDetail.setText(deliveryData.data.address);

            areaId = deliveryData.data.region_id;
            loc = deliveryData.data.path;
        } else if (deliveryData != null && deliveryData.error != null && "required_login".equals(deliveryData.error)) {
            ExtUtils.shortToast(this, "请登陆");
            startActivity(new Intent(DeliveryActivity.this, LoginActivity.class));
        }
        // Runs for every reply, including null or error ones, after the fields are filled.
        super.processData(deliveryData);
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        // Shows a generic toast for any network error before handing it to the base class.
        ExtUtils.shortToast(this, "未知错误");
        super.errorData(volleyError);
    }

    @Override
    protected String getRequestUrl() {
        return Urls.URL_PREFIX + "/cust-showAdd";
    }

    @Override
    protected Class<DeliveryData> getResponseDataClass() {
        return DeliveryData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // Returns no parameters because the GET needs none; the update parameters are built
        // separately in complete().
        return null;
    }

    private void complete() {
        if (verify()) {
            // This local dialog hides the mDialog field, so the wheel dialog reference is
            // untouched; both response callbacks dismiss this loading dialog.
            final Dialog mDialog = QuatevikAlert.createLoadingDialog(this, "");
            mDialog.show();
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", mEditTextDeliveryPerson.getText().toString());
            map.put("tel", mEditTextPhone.getText().toString());
            // Sent as text. It is -1 only if neither the server nor the wheel supplied an id.
            map.put("regionId", areaId + "");
            map.put("postCode", mEditTextPostCode.getText().toString());
            map.put("path", loc);
            map.put("address", mEditTextAddressDetail.getText().toString());
            String url = Urls.URL_PREFIX + "/cust-updateAdd";
            Log.i("url->", url);
            RequestManager.requestData(
                    Request.Method.POST, url, CommonData.class, map, "buff", new Response.Listener<CommonData>() {

                        @Override
                        public void onResponse(CommonData response) {
                            mDialog.dismiss();
                            // A non-null msg counts as success. Only then is loc stored and the
                            // activity closed; on any error the form stays open for another try.
                            if (response != null && response.msg != null) {
                                ExtUtils.shortToast(DeliveryActivity.this, "发货地址修改成功");
                                // Saves with commit(), so the preference is written synchronously
                                // before finish() returns to the previous screen.
                                SharedPreferences.Editor edit = StaticData.sp.edit();
                                edit.putString("sendAddress", loc);
                                edit.commit();
                                finish();
                            } else if (response != null && response.error != null) {
                                // Unrecognised error strings fall through silently; the loading
                                // dialog has already been dismissed above.
                                if ("insufficient_params".equals(response.error)) {
                                    ExtUtils.shortToast(DeliveryActivity.this, "参数不足，请检查");
                                } else if ("required_login".equals(response.error)) {
                                    ExtUtils.shortToast(DeliveryActivity.this, "请登陆");
                                    startActivity(new Intent(DeliveryActivity.this,
                                            LoginActivity.class));
                                } else if ("failed".equals(response.error)) {
                                    ExtUtils.shortToast(DeliveryActivity.this, "请求异常，请稍候再试");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Any transport failure dismisses the loading dialog and shows the
                            // same retry message as the server's "failed" error.
                            mDialog.dismiss();
                            ExtUtils.shortToast(DeliveryActivity.this, "请求异常，请稍候再试");
                        }
                    });
        }
    }

    /**
     * 校验填写的发货信息，不通过时提示用户
     */
    private boolean verify() {
        // Checks the fields in a fixed order and reports only the first empty one. The region is
        // judged by the displayed text, not by areaId. The phone format is tested only once all
        // five fields are non-empty.
        if (ExtUtils.isEmpty(mEditTextDeliveryPerson.getText().toString())) {
            ExtUtils.shortToast(this, "请输入收货人姓名！");
            return false;
        } else if (ExtUtils.isEmpty(mEditTextPhone.getText().toString())) {
            ExtUtils.shortToast(this, "请输入手机号码！");
            return false;
        } else if (ExtUtils.isEmpty(mEditTextPostCode.getText().toString())) {
            ExtUtils.shortToast(this, "请输入邮政编码！");
            return false;
        } else if (ExtUtils.isEmpty(mTextViewSelectedCity.getText().toString())) {
            ExtUtils.shortToast(this, "请选择发货地址！");
            return false;
        } else if (ExtUtils.isEmpty(mEditTextAddressDetail.getText().toString())) {
            ExtUtils.shortToast(this, "请输入详细地址");
            return false;
        } else {
            // matches() needs the whole input to fit the pattern, so spaces or a leading country
            // code make an otherwise valid number fail.
            Matcher m = p.matcher(mEditTextPhone.getText().toString());
            if (!m.matches()) {
                ExtUtils.shortToast(this, "请输入正确的手机号码！");
                return false;
            }
        }
        return true;
    }

}
