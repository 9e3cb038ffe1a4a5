/*
 * Shows a return-address form with person, phone, region and post code rows, and initView sets
 * their labels. The switch in onClick lists no ids, so tapping the region row reaches it and does
 * nothing. The region text changes only in onActivityResult, which joins province, city and
 * district names from the result extras. The request hooks all return null.
 */
package com.solririo.mcmore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solririo.mcmore.R;
import com.solririo.mcmore.pojo.LoginData;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;

import java.util.Map;

public class DeliveryReturnActivity extends BaseActivityNoActionBarActivity<LoginData> implements
        View.OnClickListener {

    private TextView mTextViewTitle, mTextViewSelectedCity;

    private View mViewDeliveryPerson, mViewPhone, mViewSelectCity, mViewPostCode;

    private EditText mEditTextDeliveryPerson, mEditTextPhone, mEditTextPostCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_return);
        initView();
    }

    /**
     * Same row pattern as the delivery form: a shared key label plus a value EditText looked up
     * inside each row.
     */
    public void initView() {
        mTextViewTitle = (TextView) findViewById(R.id.title);
        mTextViewTitle.setText(R.string.config_return_address);

        mViewDeliveryPerson = findViewById(R.id.delivery_person);
        ((TextView) mViewDeliveryPerson.findViewById(R.id.key)).setText("收货人");
        mEditTextDeliveryPerson = (EditText) mViewDeliveryPerson.findViewById(R.id.value);

        mViewPhone = findViewById(R.id.phone);
        ((TextView) mViewPhone.findViewById(R.id.key)).setText("手机号码");
        mEditTextPhone = (EditText) mViewPhone.findViewById(R.id.value);

        mViewSelectCity = findViewById(R.id.delivery_address);
        // Registers the click so taps reach onClick, whose switch ends at default for this id.
        mViewSelectCity.setOnClickListener(this);
        mTextViewSelectedCity = (TextView) mViewSelectCity.findViewById(R.id.address_value);

        mViewPostCode = findViewById(R.id.post_code);
        ((TextView) mViewPostCode.findViewById(R.id.key)).setText("邮政编码");
        mEditTextPostCode = (EditText) mViewPostCode.findViewById(R.id.value);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    protected Class<LoginData> getResponseDataClass() {
        return null;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when the result code equals 10007; any other code leaves the region text
        // unchanged.
        if (resultCode == 10007) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // Each missing key falls back to "". With no names present, the text becomes three
                // spaces.
                String provinceName = bundle.getString("proviceName", "");
                String cityname = bundle.getString("cityname", "");
                String districtName = bundle.getString("districtName", "");
                // Example: "A", "B" and "C" give "A B C ", including the trailing space.
                mTextViewSelectedCity.setText(provinceName + " " + cityname + " " + districtName + " ");
            }
        }

    }
}
