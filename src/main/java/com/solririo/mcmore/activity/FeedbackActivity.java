/*
 * Shows a feedback text box with a send button in the title bar. Pressing send first hides the
 * soft keyboard, then warns if the box is empty. Otherwise it clears the box and thanks the user.
 * The request hooks return null.
 */
package com.solririo.mcmore.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solririo.mcmore.R;
import com.solririo.mcmore.pojo.LoginData;
import com.solririo.mcmore.util.ExtUtils;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;

import java.util.Map;

public class FeedbackActivity extends BaseActivityNoActionBarActivity<LoginData> {

    private TextView mTextViewTitle, mTextViewMore;

    private RelativeLayout mRelativeLayoutMore;

    private EditText mEditTextFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        initView();
    }

    private void initView() {
        mTextViewTitle = (TextView) findViewById(R.id.title);
        mTextViewTitle.setText(R.string.config_problem_feedback);

        mTextViewMore = (TextView) findViewById(R.id.more_text);
        mTextViewMore.setText(R.string.send);

        mEditTextFeedback = (EditText) findViewById(android.R.id.edit);

        mRelativeLayoutMore = (RelativeLayout) findViewById(R.id.more);
        // The title bar's extra button is shown only on this screen and labelled with the send
        // string above.
        mRelativeLayoutMore.setVisibility(View.VISIBLE);
        mRelativeLayoutMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // peekDecorView() returns null before the window has a decor view, so the keyboard
                // is hidden only when a window token is available.
                View view = FeedbackActivity.this.getWindow().peekDecorView();
                if (null != view) {
                    InputMethodManager inputmanger = (InputMethodManager) FeedbackActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The text is checked after the keyboard is hidden, so the keyboard closes whether
                // or not the box is empty.
                if (ExtUtils.isEmpty(mEditTextFeedback.getText().toString())) {
                    ExtUtils.shortToast(FeedbackActivity.this, "您还未填写反馈内容哦！");
                } else {
                    // The click handler only clears the field and shows a toast; the entered text
                    // is not passed anywhere.
                    mEditTextFeedback.setText("");
                    ExtUtils.shortToast(FeedbackActivity.this, "感谢您的反馈！");
                }
            }
        });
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
}
