/*
 * Covers the order list with its paging, pull refresh and type popup, plus the order detail with
 * its delivery. Paging is driven by selecting the last row: the first page has 10 orders and the
 * next has 3. The list helpers read OrdersActivity's list view, and detail starts the detail
 * screen for one order id.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.OrderDetailActivity;
import com.solririo.mcmore.activity.OrdersActivity;
import com.solririo.mcmore.pojo.OrderListData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The order list, its paging and type popup, the order detail and delivery. */
public class OrdersTest extends AppTestCase {

    private static ListView list(OrdersActivity orders) {
        return (ListView) orders.findViewById(R.id.id_listview);
    }

    private static int count(OrdersActivity orders) {
        return list(orders).getAdapter().getCount();
    }

    private static OrderDetailActivity detail(int orderId) {
        // Starts the detail screen with the orderId extra.
        return start(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
    }

    @Test
    public void listPagesAtItsEndRefreshesAndOpensAnOrder() throws Exception {
        login();
        OrdersActivity orders = start(OrdersActivity.class);
        // The first page holds 10 orders, the newest at the top.
        waitFor(() -> count(orders) == 10);
        assertEquals(20261217001013L + "", text(list(orders).getChildAt(0), R.id.order_sn));
        waitFor(() -> loaded(list(orders).getChildAt(0).findViewById(R.id.product_image), R.drawable.default_image));

        // Selecting the last of the 10 rows loads the next page, giving 10 plus 3 = 13.
        list(orders).setSelection(9);
        waitFor(() -> count(orders) == 13);
        // the short last page ends the paging
        list(orders).setSelection(12);
        // The pause and idle give any further page request time to land, so a count still at 13
        // shows that none came.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, count(orders));

        // pulled down at the top of the list, as a user does, so no next page follows the refresh
        list(orders).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) orders.findViewById(R.id.id_swipe_ly);
        ((SwipeRefreshLayout.OnRefreshListener) orders.getSupportFragmentManager()
                .findFragmentById(R.id.order_content)).onRefresh();
        waitFor(() -> count(orders) == 10 && !swipe.isRefreshing());

        list(orders).getChildAt(0).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // After the refresh the first row again opens order 1013.
        assertEquals(1013, detail.getIntExtra("orderId", 0));
    }

    @Test
    public void typePopupShowsOnlyThatType() throws Exception {
        login();
        OrdersActivity orders = start(OrdersActivity.class, new Intent().putExtra("orderType", 1));
        // orderType 1 gives the unpaid title.
        assertEquals("未支付订单", text(orders.getWindow().getDecorView(), R.id.title));
        orders.findViewById(R.id.title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing the type that is already shown only closes the popup.
        popup.getContentView().findViewById(R.id.order_paying).performClick();
        assertFalse(popup.isShowing());

        // The same popup instance shows again, and choosing delivering changes the title. Every
        // row loaded after that must have statusId 2.
        orders.findViewById(R.id.title).performClick();
        popup.getContentView().findViewById(R.id.order_delivering).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("待发货订单", text(orders.getWindow().getDecorView(), R.id.title));
        waitFor(() -> count(orders) > 0);
        for (int i = 0; i < count(orders); i++) {
            assertEquals(2, ((OrderListData.Data) list(orders).getAdapter().getItem(i)).statusId);
        }
    }

    @Test
    public void aRecreatedListShowsItsType() throws Exception {
        login();
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra("orderType", 2)).setup().recreate().get();
        waitFor(() -> count(orders) > 0);
        assertEquals(2, ((OrderListData.Data) list(orders).getAdapter().getItem(0)).statusId);
    }

    @Test
    public void detailShowsTheOrderAndDeliversIt() throws Exception {
        login();
        OrderDetailActivity detail = detail(1010);
        View root = detail.getWindow().getDecorView();
        // The delivery part shows once the details of this undelivered order have loaded.
        waitFor(() -> root.findViewById(R.id.delivery_part).getVisibility() == View.VISIBLE);
        assertEquals("20261216001010", text(root, R.id.order_sn));
        assertEquals("吴十", text(root, R.id.receive_person));
        // The amount is shown with a currency sign, a space and one decimal place.
        assertEquals("￥ 228.0", text(root, R.id.money_count));
        assertEquals("平台支付", text(root, R.id.pay_method));
        assertEquals(2, ((android.view.ViewGroup) root.findViewById(R.id.product_area)).getChildCount());
        waitFor(() -> loaded(root.findViewById(R.id.product_image), R.drawable.default_image));
        // Before delivery, step 2's text is red and step 3's is not.
        int red = detail.getResources().getColor(R.color.common_tilte_red);
        assertEquals(red, ((android.widget.TextView) root.findViewById(R.id.text_2)).getCurrentTextColor());
        assertNotEquals(red, ((android.widget.TextView) root.findViewById(R.id.text_3)).getCurrentTextColor());

        // A second screen for the same order loads before the delivery is made.
        OrderDetailActivity stale = detail(1010);
        waitFor(() -> stale.findViewById(R.id.delivery_part).getVisibility() == View.VISIBLE);

        root.findViewById(R.id.delivery_btn).performClick();
        waitForToast("发货成功");
        // A successful delivery hides the delivery part and turns step 3's text red.
        assertEquals(View.GONE, root.findViewById(R.id.delivery_part).getVisibility());
        assertEquals(red, ((android.widget.TextView) root.findViewById(R.id.text_3)).getCurrentTextColor());

        // Delivering from the older screen is refused, because the order was already delivered.
        stale.findViewById(R.id.delivery_btn).performClick();
        waitForToast("哎呀，发货失败了，等下再试一试吧");
    }

    @Test
    public void detailWithoutASessionAsksForLogin() throws Exception {
        // Without a session, opening a detail starts LoginActivity with a toast.
        OrderDetailActivity detail = detail(1001);
        assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());
        assertEquals("亲，您还未登陆吧？", toast());
    }
}
