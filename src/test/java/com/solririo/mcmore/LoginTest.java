/*
 * Covers login: the preferences a successful login stores, the toast for each refusal, the refusal
 * without a network, how stored credentials fill and then blank the password field, and the damped
 * drag of the screen's root view. The helpers login, tapLogin and toast come from AppTestCase.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The login screen, its checks and the backend's answers. */
public class LoginTest extends AppTestCase {

    @Test
    public void loginStoresTheShopAndOpensTheMainScreen() throws Exception {
        // login() returns the intent started on success, which must open MainActivity.
        assertEquals(MainActivity.class.getName(), login().getComponent().getClassName());
        assertEquals("登陆成功！", toast());
        // Site id, passport id, a send address, the login flag and the username are all stored.
        assertEquals("1", StaticData.sp.getString("siteId", ""));
        assertEquals(20001, StaticData.sp.getInt("passportId", 0));
        assertFalse(StaticData.sp.getString("sendAddress", "").isEmpty());
        assertTrue(StaticData.sp.getBoolean("McmoreLogin", false));
        assertEquals("13800138000", StaticData.sp.getString("username", ""));
        // The stored password becomes an empty string. The null default tells a missing key apart
        // from that value.
        assertEquals("", StaticData.sp.getString("userpassword", null));
    }

    @Test
    public void eachRefusalHasItsToast() throws Exception {
        // An empty password is refused locally, so its toast shows at once.
        tapLogin("13800138000", "");
        assertEquals("用户名或密码不能为空！", toast());
        // Each of the three accounts gets its own backend answer, so the test waits for each
        // toast. After all of them the login flag is still unset.
        tapLogin("13700000000", "123456");
        waitForToast("账户不存在");
        tapLogin("13800138000", "000000");
        waitForToast("密码不正确");
        tapLogin("13900139000", "111111");
        waitForToast("账户被锁定，请联系客户处理，或24小时后自动解锁");
        assertFalse(StaticData.sp.getBoolean("McmoreLogin", false));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen refuse before sending, so no username is stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapLogin("13800138000", "123456");
        assertEquals("亲，还未联网哦", toast());
        assertFalse(StaticData.sp.contains("username"));
    }

    @Test
    public void storedLoginRefillsTheFieldsAndTheNextLoginDropsTheStoredPassword() throws Exception {
        // The stored username and password fill the fields. After a successful login the password
        // is blanked, and a new login screen shows an empty password field.
        StaticData.sp.edit().putString("username", "13800138000").putString("userpassword", "000000").commit();
        LoginActivity login = start(LoginActivity.class);
        assertEquals("13800138000", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        assertEquals("000000", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
        type(login.getWindow().getDecorView(), R.id.login_password, "123456");
        login.findViewById(R.id.login_button).performClick();
        started(login);
        assertEquals("", StaticData.sp.getString("userpassword", null));
        assertEquals("", text(start(LoginActivity.class).getWindow().getDecorView(), R.id.login_password));
    }

    @Test
    public void loginScreenFollowsADragDampedAndSpringsBack() {
        View root = ((ViewGroup) start(LoginActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        // A move of 80 px down must shift the root by 40 px, half of the drag, within 0.5 px.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 180, 0));
        assertEquals(40f, root.getTranslationY(), 0.5f);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 180, 0));
        // After the finger lifts, one second of main-looper time lets the root spring back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, root.getTranslationY(), 0.5f);
    }
}
