/*
 * Covers two forms. The feedback screen sends from the title bar's more button. The password
 * screen runs local checks before any request and lets the backend's answer decide whether it
 * closes. The last test replaces the network with one that fails every request, to check that the
 * loading dialog shown on submit is hidden again.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;

import android.view.View;

import com.solririo.mcmore.activity.FeedbackActivity;
import com.solririo.mcmore.activity.ModifyPasswordActivity;

import com.android.volley.NoConnectionError;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Feedback, and the password change with its checks and the backend's answers. */
public class FormsTest extends AppTestCase {

    @Test
    public void feedbackWarnsWhenEmptyAndThanksAndClears() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        View root = feedback.getWindow().getDecorView();
        assertEquals("发送", text(root, R.id.more_text));
        root.findViewById(R.id.more).performClick();
        // An empty box is refused locally with a toast, and nothing is sent.
        assertEquals("您还未填写反馈内容哦！", toast());
        type(root, android.R.id.edit, "希望增加退款提醒");
        root.findViewById(R.id.more).performClick();
        assertEquals("感谢您的反馈！", toast());
        // After a successful send the edit box is emptied.
        assertEquals("", text(root, android.R.id.edit));
    }

    /**
     * Fills old, new and confirm into each row's value box, then presses complete once.
     */
    private static void change(View root, String old, String pwd, String confirm) {
        type(root.findViewById(R.id.old_password), R.id.value, old);
        type(root.findViewById(R.id.new_password), R.id.value, pwd);
        type(root.findViewById(R.id.new_password_confirm), R.id.value, confirm);
        root.findViewById(R.id.complete).performClick();
    }

    @Test
    public void passwordIsCheckedHereThenByTheBackend() throws Exception {
        login();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        View root = modify.getWindow().getDecorView();
        // The four local checks come in order: old password, new password, confirm, then match.
        // Their toasts appear at once, with no waiting.
        change(root, "", "654321", "654321");
        assertEquals("请输入原密码", toast());
        change(root, "123456", "", "654321");
        assertEquals("请输入新密码", toast());
        change(root, "123456", "654321", "");
        assertEquals("请确认编码", toast());
        change(root, "123456", "654321", "654320");
        assertEquals("确认密码必须与新密码一致", toast());
        // A wrong old password passes the local checks and is refused by the backend, so the test
        // waits for the toast and the screen stays open.
        change(root, "000000", "654321", "654321");
        waitForToast("原密码错误");
        assertFalse(modify.isFinishing());
        change(root, "123456", "123456", "123456");
        waitForToast("密码修改成功");
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aFailedPasswordRequestClosesTheLoadingDialog() throws Exception {
        // Every request throws NoConnectionError.
        network(request -> { throw new NoConnectionError(); });
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        change(modify.getWindow().getDecorView(), "123456", "654321", "654321");
        // The loading dialog is showing right after submit, and it must close once the error is
        // delivered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
