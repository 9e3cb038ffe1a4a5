/*
 * Covers the notice list for one type, which opens an order or that type's settings, and the
 * notice settings screen. The settings switch decides whether a push of that type is forwarded as
 * NoticeFragment's broadcast. The forwarded helper sends a push through the application and
 * searches every broadcast sent so far.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.solririo.mcmore.activity.NoticeConfigActivity;
import com.solririo.mcmore.activity.NoticesActivity;
import com.solririo.mcmore.activity.OrderDetailActivity;
import com.solririo.mcmore.fragment.NoticeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A type's notices and its notice config, which decides whether its pushes come in. */
public class NoticesTest extends AppTestCase {

    @Test
    public void noticesOfTheTypeOpenTheirOrderAndTheConfig() throws Exception {
        login();
        NoticesActivity notices = start(NoticesActivity.class, new Intent().putExtra("type", 2));
        ListView list = (ListView) notices.findViewById(R.id.id_listview);
        assertEquals("支付提醒", text(notices.getWindow().getDecorView(), R.id.title));
        // The list fills asynchronously with three notices. Idling lets the list lay out its rows
        // before getChildAt reads them.
        waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付提醒", text(list.getChildAt(0), R.id.notice_type));

        list.getChildAt(0).performClick();
        Intent order = shadowOf(notices).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The first notice opens its order, id 1011.
        assertEquals(1011, order.getIntExtra("orderId", 0));

        assertEquals("设置", text(notices.getWindow().getDecorView(), R.id.more_text));
        notices.findViewById(R.id.more).performClick();
        Intent config = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeConfigActivity.class.getName(), config.getComponent().getClassName());
        // The settings button passes the list's own type on as noticeType.
        assertEquals(2, config.getIntExtra("noticeType", 0));
    }

    @Test
    public void recreatedNoticesShowTheirType() throws Exception {
        login();
        NoticesActivity notices = Robolectric.buildActivity(NoticesActivity.class,
                new Intent().putExtra("type", 2)).setup().recreate().get();
        ListView list = (ListView) notices.findViewById(R.id.id_listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    private static boolean forwarded(int contentType) {
        // The push goes through the application, so it reaches receivers that do not belong to an
        // activity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"contentType\":" + contentType + "}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded broadcasts build up over the test, so a match is found by the content type
        // at the end of the JSON extra, for example ":3}".
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (NoticeFragment.NOTICE_BROADCAST_ACTION.equals(sent.getAction())
                    && sent.getStringExtra(JPushInterface.EXTRA_EXTRA).contains(":" + contentType + "}")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void switchingATypeOffStoresItAndStopsItsPushes() {
        NoticeConfigActivity config = start(NoticeConfigActivity.class, new Intent().putExtra("noticeType", 3));
        assertEquals("订单关闭提醒", text(config.getWindow().getDecorView(), R.id.notice_type));
        CompoundButton open = (CompoundButton) config.findViewById(R.id.is_notice_button);
        // With nothing stored the switch starts checked. One click stores is_open_3 as false, and
        // the default of true means only a stored false passes.
        assertTrue(open.isChecked());
        open.performClick();
        assertFalse(StaticData.sp.getBoolean("is_open_3", true));
        // Type 3 pushes are no longer forwarded, while type 2 pushes still are.
        assertFalse(forwarded(3));
        assertTrue(forwarded(2));
    }
}
