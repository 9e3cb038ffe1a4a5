package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @BeforeClass
    public static void server() throws Exception {
        if (System.getProperty("mcmore.server") == null) {
            System.setProperty("mcmore.server", "http://127.0.0.1:" + backend.ShopServer.start(0));
        }
    }

    @Test
    public void login() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_username)).setText("13800138000");
        ((EditText) a.findViewById(R.id.login_password)).setText("123456");
        a.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 100 && shadowOf(a).getNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
