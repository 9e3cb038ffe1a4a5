/*
 * Tests the settings tab of MainActivity under Robolectric. Each test first seeds state: shared
 * preferences through StaticData.sp, the chat model from HXSDKHelper, a system property or a
 * login. It then starts MainActivity and switches to the tab with settings. Finally it checks the
 * shown texts, the switch states, which activity each row starts and what logout clears. Clicks
 * and reads of the started-intent queue alternate, so each read matches the click just made.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.easemob.applib.controller.HXSDKHelper;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.solririo.mcmore.activity.AboutMcmoreActivity;
import com.solririo.mcmore.activity.AccountActivity;
import com.solririo.mcmore.activity.DeliveryActivity;
import com.solririo.mcmore.activity.DeliveryReturnActivity;
import com.solririo.mcmore.activity.FeedbackActivity;
import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.MainActivity;
import com.solririo.mcmore.activity.OtherAccountManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings tab, its switches, version check, sub-screens and logout. */
public class SettingsTest extends AppTestCase {

    /**
     * Clicks the tab, then drains the main looper so any work posted by the tab switch runs before
     * views are read. It returns the decor view so later lookups search the whole window.
     */
    private static View settings(MainActivity main) {
        main.findViewById(R.id.tab_config).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getWindow().getDecorView();
    }

    /**
     * getNextStartedActivity pops one queued intent per call, so the answer is the activity
     * started by this click only if earlier starts were already popped. If the row starts nothing
     * the call gives null and getComponent throws.
     */
    private static String opens(Activity from, View row) {
        row.performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsShowTheAccountAndAddressesAndOpenTheirScreens() throws Exception {
        // The 11-digit username is expected masked as its first three digits, four stars and its
        // last four: "13800138000" gives "138" + "****" + "8000".
        StaticData.sp.edit().putString("username", "13800138000").putString("sendAddress", "广东省 广州市 天河区")
                .putString("receiveAddress", "退货地址").commit();
        MainActivity main = start(MainActivity.class);
        View root = settings(main);
        assertEquals("138****8000", text(root, R.id.current_account));
        assertEquals("广东省 广州市 天河区", text(root, R.id.delivery_address));
        assertEquals("退货地址", text(root, R.id.return_address));
        assertEquals(AccountActivity.class.getName(), opens(main, root.findViewById(R.id.config_current_account_layout)));
        assertEquals(OtherAccountManageActivity.class.getName(), opens(main, root.findViewById(R.id.other_account_manage_layout)));
        assertEquals(DeliveryActivity.class.getName(), opens(main, root.findViewById(R.id.config_delivery_address_layout)));
        assertEquals(DeliveryReturnActivity.class.getName(), opens(main, root.findViewById(R.id.config_delivery_return_address_layout)));
        assertEquals(FeedbackActivity.class.getName(), opens(main, root.findViewById(R.id.feedback_layout)));
        assertEquals(AboutMcmoreActivity.class.getName(), opens(main, root.findViewById(R.id.config_about_mcmore_layout)));
    }

    @Test
    public void aShortAccountIsShownUnmasked() {
        // A 7-digit username is shown as stored, so the masking depends on the length of the name.
        StaticData.sp.edit().putString("username", "1380013").commit();
        assertEquals("1380013", text(settings(start(MainActivity.class)), R.id.current_account));
    }

    @Test
    public void chatSwitchesStartFromTheModelAndChangeIt() {
        // Only sound is switched off beforehand, yet notice and vibrate are expected checked, so
        // those two must already be on in the model when the test starts.
        HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
        View root = settings(start(MainActivity.class));
        CompoundButton notice = (CompoundButton) root.findViewById(R.id.new_chat_notice);
        CompoundButton voice = (CompoundButton) root.findViewById(R.id.new_chat_notice_voice);
        assertTrue(notice.isChecked());
        assertFalse(voice.isChecked());
        assertTrue(((CompoundButton) root.findViewById(R.id.new_chat_notice_shock)).isChecked());
        // Each click flips one switch and the model is read right back: sound goes false to true,
        // vibrate true to false, notification true to false. So a switch writes to HXSDKHelper's
        // model at once.
        voice.performClick();
        assertTrue(HXSDKHelper.getInstance().getModel().getSettingMsgSound());
        root.findViewById(R.id.new_chat_notice_shock).performClick();
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgVibrate());
        notice.performClick();
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgNotification());
        // Turning the notice switch off is expected to hide the row that holds the voice and
        // vibrate switches.
        assertEquals(View.GONE, root.findViewById(R.id.voice_shock_layout).getVisibility());
    }

    @Test
    public void versionCheckGivesEachAnswer() {
        // With no mcmore.latestVersion property set, the version row reports that the app is up to
        // date.
        assertEquals("已经是最新版本", text(settings(start(MainActivity.class)), R.id.app_version));
        // Setting the property to "2.0" makes the row show the update text with that version
        // appended. The finally block clears it so later tests in the same JVM see the default
        // again.
        System.setProperty("mcmore.latestVersion", "2.0");
        try {
            View root = settings(start(MainActivity.class));
            assertEquals("可更新到2.0", text(root, R.id.app_version));
            root.findViewById(R.id.app_version_layout).performClick();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            System.clearProperty("mcmore.latestVersion");
        }
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        // Logs in first so that logout has a session and stored login data to clear.
        login();
        MainActivity main = start(MainActivity.class);
        settings(main).findViewById(R.id.config_app_logout).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("注销成功！", toast());
        assertTrue(main.isFinishing());
        // Logout is expected to empty the cookie store and remove McmoreLogin and siteId.
        // userpassword is kept but set to "", since reading it with a null default must give the
        // empty string.
        assertTrue(RequestManager.myCookieStore.getCookies().isEmpty());
        assertFalse(StaticData.sp.contains("McmoreLogin"));
        assertFalse(StaticData.sp.contains("siteId"));
        assertEquals("", StaticData.sp.getString("userpassword", null));

        // After logout, opening the delivery screen must show the login prompt.
        start(DeliveryActivity.class);
        waitForToast("请登陆");
    }
}
