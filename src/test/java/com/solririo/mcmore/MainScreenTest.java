/*
 * Checks the main screen's three tabs and the messages tab. That tab fetches per-type notice
 * counts into static fields on McmoreApplication and shows their total as the unread label. Push
 * broadcasts raise a type's count, and opening a type clears it. Further tests rebuild the
 * messages pane, recreate the whole screen, and destroy it while the counts are still loading.
 * Every test starts logged in with the screen already set up.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.NetworkResponse;

import com.solririo.mcmore.activity.MainActivity;
import com.solririo.mcmore.activity.NoticesActivity;

import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen's tabs, the messages tab, its notice counts and pushes. */
public class MainScreenTest extends AppTestCase {

    /**
     * Kept so that tests can recreate the screen or step it through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // Idling the main looper lets the fragment switch started by the click finish before any
        // view is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View notice(int type) {
        // Each notice row's view id is used as its type key.
        return main.findViewById(type);
    }

    private void push(int contentType) {
        // Sends the broadcast action a push uses, with a contentType JSON extra, then idles so the
        // receivers run.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"contentType\":" + contentType + "}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchAndTheMessagesTabShowsTheUnreadCount() throws Exception {
        View workbench = main.findViewById(R.id.scroll_view);
        // The unread label stays hidden until the messages tab has fetched its counts, which total
        // 13.
        assertEquals(View.GONE, main.findViewById(R.id.unread_label).getVisibility());
        tap(R.id.tab_notice);
        waitFor(() -> "13".equals(text(main.getWindow().getDecorView(), R.id.unread_label)));
        assertFalse(workbench.isShown());
        assertTrue(main.findViewById(R.id.toggle_chat).isShown());
        tap(R.id.tab_config);
        assertTrue(main.findViewById(R.id.config_app_logout).isShown());
        assertFalse(main.findViewById(R.id.toggle_chat).isShown());
        tap(R.id.tab_workbench);
        // Coming back to the workbench shows the very same scroll view object, so that tab is kept
        // rather than rebuilt.
        assertSame(workbench, main.findViewById(R.id.scroll_view));
        assertFalse(main.findViewById(R.id.config_app_logout).isShown());
    }

    @Test
    public void noticeCountsPushesAndOpeningATypesNotices() throws Exception {
        tap(R.id.tab_notice);
        assertFalse(notice(R.id.pay).isShown());
        tap(R.id.toggle_notice);
        assertTrue(notice(R.id.pay).isShown());
        // Of the total of 13, the pay row holds 3, and the order-close row shows a count too.
        waitFor(() -> McmoreApplication.noticeNum == 13);
        assertEquals("3", text(notice(R.id.pay), R.id.number));
        assertEquals(View.VISIBLE, notice(R.id.order_close).findViewById(R.id.number).getVisibility());

        // A type 2 push adds one to the pay row (3 to 4) and to the total (13 to 14).
        push(2);
        assertEquals("4", text(notice(R.id.pay), R.id.number));
        assertEquals("14", text(main.getWindow().getDecorView(), R.id.unread_label));

        // Opening pay starts NoticesActivity with type 2. It zeroes the pay count and takes its 4
        // off the total: 14 minus 4 gives 10.
        tap(R.id.pay);
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticesActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(2, notices.getIntExtra("type", 0));
        assertEquals(0, McmoreApplication.payNoticeNum);
        assertEquals(10, McmoreApplication.noticeNum);
    }

    @Test
    public void aRebuiltMessagesPaneKeepsItsPairAndCountsAPushOnce() throws Exception {
        tap(R.id.tab_notice);
        waitFor(() -> McmoreApplication.noticeNum == 13);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment messages = fragments.findFragmentById(R.id.main_content);
        // Detaching destroys the pane's views but keeps the fragment. The total is zeroed, so
        // reaching 13 again proves the reattached pane fetched the counts again.
        fragments.beginTransaction().detach(messages).commit();
        shadowOf(Looper.getMainLooper()).idle();
        McmoreApplication.noticeNum = 0;
        fragments.beginTransaction().attach(messages).commit();
        // the rebuilt pane asks for the counts again
        waitFor(() -> McmoreApplication.noticeNum == 13);
        tap(R.id.toggle_notice);
        assertTrue(notice(R.id.new_order).isShown());
        int before = McmoreApplication.newOrderNoticeNum;
        // One push must raise the new-order count by exactly one. A push counted twice after the
        // rebuild would fail this check.
        push(1);
        assertEquals(before + 1, McmoreApplication.newOrderNoticeNum);
        assertEquals(before + 1 + "", text(notice(R.id.new_order), R.id.number));
    }

    @Test
    public void aRecreatedMainScreenHoldsOnlyItsFirstTab() {
        tap(R.id.tab_notice);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreating the screen with the messages tab open, its fragment manager holds a
        // single fragment.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void leavingBeforeTheCountsArriveIsSafe() throws Exception {
        // Each request waits half a second and answers with only type 2 and a count of 3. The
        // screen is destroyed meanwhile, and the reply must still set the total to 3.
        network(request -> {
            LockSupport.parkNanos(500_000_000L);
            return new NetworkResponse("{\"data\":[{\"contentType\":2,\"count\":3}]}".getBytes());
        });
        tap(R.id.tab_notice);
        controller.pause().stop().destroy();
        waitFor(() -> McmoreApplication.noticeNum == 3);
    }
}
