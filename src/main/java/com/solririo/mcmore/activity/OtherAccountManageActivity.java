/*
 * Lists account names in a ListView from a fixed in-memory list of five entries, through an inner
 * adapter that reuses row views. The header's "more" area opens an add dialog; confirming it only
 * shows the entered text in a toast and leaves roleList and the list unchanged. The three network
 * hooks of the base class are answered with null.
 */
package com.solririo.mcmore.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solririo.mcmore.R;
import com.solririo.mcmore.pojo.LoginData;
import com.solririo.mcmore.widget.RoleAlertDialog;
import com.solririo.mcmore.widget.RoleAlertDialog.OnOk;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;

import java.util.ArrayList;
import java.util.Map;

public class OtherAccountManageActivity extends BaseActivityNoActionBarActivity<LoginData> implements OnClickListener {

    private RelativeLayout mRelativeLayoutAdd;

    private ListView mListView;

    private ArrayList<String> roleList;

    private RoleListAdapter mRoleListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_account_manage);
        initView();
    }

    /**
     * View.setBackground needs a newer API level than some supported devices; the annotation only
     * silences lint's check for that.
     */
    @SuppressLint("NewApi")
    public void initView() {

        findViewById(R.id.more_image).setBackground(getResources().getDrawable(R.drawable.role_add));

        ((TextView) findViewById(R.id.title)).setText(R.string.config_other_account_manager);

        mRelativeLayoutAdd = (RelativeLayout) findViewById(R.id.more);
        // The "more" area is made visible here and becomes the add button, showing the role_add
        // image set above.
        mRelativeLayoutAdd.setVisibility(View.VISIBLE);
        mRelativeLayoutAdd.setOnClickListener(this);

        roleList = new ArrayList<String>();

        mListView = (ListView) findViewById(R.id.role_listview);

        roleList.add("傻A");
        roleList.add("傻B");
        roleList.add("傻C");
        roleList.add("傻D");
        roleList.add("傻E");

        // The adapter reads roleList directly, so the list is filled before it is attached; any
        // later change would need notifyDataSetChanged to show.
        mRoleListAdapter = new RoleListAdapter();

        mListView.setAdapter(mRoleListAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.more:

            addRole();

            break;

        default:
            break;
        }
    }

    private void addRole() {
        Dialog dg = RoleAlertDialog.CreateAddRoleAlertDialog(this, "确定", new OnOk() {

            @Override
            public void setConfirm(Dialog dialog) {
                // The dialog is dismissed before its field is read, and its views stay reachable
                // afterwards. The dialog's layout must hold an EditText with id role_edit_text, or
                // the cast or the call fails.
                dialog.dismiss();
                EditText mEditText = (EditText) dialog.findViewById(R.id.role_edit_text);
                Toast.makeText(OtherAccountManageActivity.this, mEditText.getText().toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void setCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dg.show();
    }

    class RoleListAdapter extends BaseAdapter {

        /**
         * Shared across getView calls and overwritten on each one, so it only holds the holder of
         * the row being bound.
         */
        private ViewHoldItem mViewHoldItem;

        @Override
        public int getCount() {
            return roleList.size();
        }

        @Override
        public Object getItem(int position) {
            return roleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the adapter offers no stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row already carries its holder in its tag, which avoids repeating
            // findViewById on each bind.
            if (convertView == null) {

                convertView = LayoutInflater.from(OtherAccountManageActivity.this).inflate(R.layout.other_account_listview_item, null);

                mViewHoldItem = new ViewHoldItem(convertView);

                convertView.setTag(mViewHoldItem);

            } else {
                mViewHoldItem = (ViewHoldItem) convertView.getTag();
            }

            mViewHoldItem.mTextView.setText(roleList.get(position));

            return convertView;
        }

        /**
         * Description 角色列表项
         */
        private class ViewHoldItem {
            public TextView mTextView;

            public ViewHoldItem(View convertView) {
                mTextView = (TextView) convertView.findViewById(R.id.account_name);
            }
        }

    }

    /**
     * Returning null supplies no request URL, response class or parameters to the base activity.
     */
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

}
