/*
 * Tests MainActivity's workbench after a login. It checks the figures, the shop name and logo, and
 * the date labels drawn by the visitor chart. It checks the order type each figure row passes to
 * OrdersActivity. It also covers an answer without figures and a start without a session. Figures
 * are read from the value child inside each figure layout.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.solririo.mcmore.activity.LoginActivity;
import com.solririo.mcmore.activity.MainActivity;
import com.solririo.mcmore.activity.OrdersActivity;

import com.android.volley.NetworkResponse;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The workbench's figures, shop, chart and its way into the orders. */
public class WorkbenchTest extends AppTestCase {

    /**
     * Several figure layouts hold a child with the same id value, so the lookup is scoped to the
     * given layout.
     */
    private static String figure(View root, int id) {
        return text(root.findViewById(id), R.id.value);
    }

    @Test
    public void figuresShopAndVisitorChartComeFromTheBackend() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // Figures are read only once scroll_view is visible.
        waitFor(() -> root.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        assertEquals("麦零小店", text(root, R.id.main_title_name));
        // The shop name is shown in the title and is also stored in preferences under
        // shopKeeperName.
        assertEquals("麦零小店", StaticData.sp.getString("shopKeeperName", ""));
        assertEquals("3", figure(root, R.id.main_today_order_count_layout));
        assertEquals("2", figure(root, R.id.main_paying_layout));
        assertEquals("1", figure(root, R.id.main_refund_aftermarket_layout));
        assertEquals("56", figure(root, R.id.main_visit_layout));
        // The money figure is shown with a "￥ " prefix and two decimals.
        assertEquals("￥ 317.00", figure(root, R.id.main_money_layout));
        waitFor(() -> loaded(root.findViewById(R.id.main_title_image), R.drawable.default_head));

        View chart = root.findViewById(R.id.sheet);
        // The chart must already be laid out: Bitmap.createBitmap throws on a zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // The shadow of the canvas records each drawText call, so the labels can be collected
        // without reading pixels.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.append(drawn.getDrawnTextEvent(i).text).append(' ');
        }
        // The collected text is the failure message, so a failing run shows what was drawn. The
        // first and last dates, 12-10 and 12-16, must both appear.
        assertTrue(texts.toString(), texts.toString().contains("12-10") && texts.toString().contains("12-16"));

        root.findViewById(R.id.main_payed_layout).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a real type. The paid row passes 2
        // and the refund row passes 6.
        assertEquals(2, orders.getIntExtra("orderType", -1));
        root.findViewById(R.id.main_refund_aftermarket_layout).performClick();
        assertEquals(6, shadowOf(main).getNextStartedActivity().getIntExtra("orderType", -1));
    }

    @Test
    public void anAnswerWithoutFiguresStillClosesTheLoadingDialog() throws Exception {
        login();
        // Every request now answers an error JSON with no figures. The test passes once the latest
        // dialog is no longer showing.
        network(request -> new NetworkResponse("{\"error\":\"failed\"}".getBytes()));
        start(MainActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutASessionTheWorkbenchSendsTheUserToLogin() throws Exception {
        // The login flag is set without calling login(), so there is no session. The app must send
        // the user to the login screen, show the toast, remove the flag and finish.
        StaticData.sp.edit().putBoolean("McmoreLogin", true).commit();
        MainActivity main = start(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("亲，未登陆吧？", toast());
        assertFalse(StaticData.sp.contains("McmoreLogin"));
        assertTrue(main.isFinishing());
    }
}
