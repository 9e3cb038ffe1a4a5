/*
 * Robolectric tests of the account screens against the local backend that AppTestCase starts. The
 * account page shows the stored user details, opens the role list and the choices in its more
 * popup, and logging out returns to login and removes the McmoreLogin flag. The role and
 * other-account lists are checked for their row counts and first rows, and new entries are added
 * through the add dialog. The about screen's title is also checked.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.solririo.mcmore.activity.AboutMcmoreActivity;
import com.solririo.mcmore.activity.AccountActivity;
import com.solririo.mcmore.activity.CompetenceActivity;
import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.ModifyPasswordActivity;
import com.solririo.mcmore.activity.OtherAccountManageActivity;
import com.solririo.mcmore.activity.RoleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The current account, roles and their competences, other accounts, about. */
public class AccountTest extends AppTestCase {

    private static PopupWindow more(AccountActivity account) {
        account.findViewById(R.id.more).performClick();
        // The popup is taken from the shadow application, because the click does not return it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String next(Activity from) {
        // Takes the intent off Robolectric's queue of started activities, so each call sees the
        // next start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Adds through the add dialog; the toast gives the text. */
    private static void add(Activity list, String name) {
        list.findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.role_edit_text, name);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // The dialog closes after confirming, and the toast then repeats the typed name.
        assertFalse(dialog.isShowing());
        assertEquals(name, toast());
    }

    @Test
    public void accountShowsTheKeeperAndItsMorePopupOpensEachChoice() throws Exception {
        // Written before the activity starts, so setup reads these values into the views checked
        // below.
        StaticData.sp.edit().putString("username", "13800138000").putString("shopKeeperName", "麦零小店").commit();
        AccountActivity account = start(AccountActivity.class);
        View root = account.getWindow().getDecorView();
        assertEquals("13800138000", text(root, R.id.current_account));
        assertEquals("麦零小店", text(root, R.id.shop_keeper_name));
        root.findViewById(R.id.account_role_layout).performClick();
        assertEquals(RoleActivity.class.getName(), next(account));

        PopupWindow popup = more(account);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_cancel).performClick();
        assertFalse(popup.isShowing());
        more(account).getContentView().findViewById(R.id.pop_modify).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), next(account));
    }

    @Test
    public void accountLogoutGoesBackToLogin() throws Exception {
        // Logs in first, so the session cookie exists when logout runs.
        login();
        StaticData.sp.edit().putBoolean("McmoreLogin", true).commit();
        AccountActivity account = start(AccountActivity.class);
        more(account).getContentView().findViewById(R.id.pop_logout).performClick();
        // started polls the main looper instead of reading once, because the login screen can open
        // after a delay.
        assertEquals(LoginActivity.class.getName(), started(account).getComponent().getClassName());
        assertFalse(StaticData.sp.contains("McmoreLogin"));
    }

    @Test
    public void rolesListAddAndOpenTheirCompetences() {
        RoleActivity roles = start(RoleActivity.class);
        ListView list = (ListView) roles.findViewById(R.id.role_listview);
        // The list starts with five rows before anything is added.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("商品管理员", text(list.getChildAt(0), R.id.role_name));
        add(roles, "客服");
        list.getChildAt(1).performClick();
        assertEquals(CompetenceActivity.class.getName(), next(roles));

        // Started without an intent, so this count does not depend on which role was clicked.
        CompetenceActivity competences = start(CompetenceActivity.class);
        assertEquals(4, ((ListView) competences.findViewById(R.id.competence_listview)).getAdapter().getCount());
    }

    @Test
    public void otherAccountsListAndAdd() {
        OtherAccountManageActivity others = start(OtherAccountManageActivity.class);
        ListView list = (ListView) others.findViewById(R.id.role_listview);
        // Runs pending main-looper work so the list has its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("其他账号管理", text(others.getWindow().getDecorView(), R.id.title));
        add(others, "店员小王");
    }

    @Test
    public void aboutShowsItsTitle() {
        assertEquals("关于麦零", text(start(AboutMcmoreActivity.class).getWindow().getDecorView(), R.id.title));
    }
}
