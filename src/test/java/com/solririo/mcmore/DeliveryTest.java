/*
 * Drives the send-address screen under Robolectric. After login it loads the stored address, picks
 * a new one on three linked wheels in a dialog, submits the form, and checks that a fresh screen
 * shows the saved values. A second test runs without login and submits the form once per missing
 * or wrong field. A third only reads the return-address screen's labels. The helpers act on views
 * the tests look up, so each needs its activity started first.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.evraro.wheelprovincecityd.CaldariaWheelDialog;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.solririo.mcmore.activity.DeliveryActivity;
import com.solririo.mcmore.activity.DeliveryReturnActivity;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The send address with its linked wheels and checks, the return address form. */
public class DeliveryTest extends AppTestCase {

    /**
     * Reads the label at a position straight from the wheel's adapter, so the check does not
     * depend on which item is currently centred.
     */
    private static String item(WheelView wheel, int position) {
        return (String) wheel.getAdapter().getItem(position);
    }

    private static void tapItem(WheelView wheel, int position) {
        // A click on the wheel at that position, passing the position as both position and id and
        // no item view.
        wheel.performItemClick(null, position, position);
    }

    /**
     * Every call ends by pressing complete, so each call submits once and produces one toast. The
     * person, phone and post code fields are the value box inside their row, while the address
     * detail is looked up from the root.
     */
    private static void fill(View root, String person, String phone, String postCode, String address) {
        type(root.findViewById(R.id.delivery_person), R.id.value, person);
        type(root.findViewById(R.id.phone), R.id.value, phone);
        type(root.findViewById(R.id.post_code), R.id.value, postCode);
        type(root, R.id.address_detail, address);
        root.findViewById(R.id.complete).performClick();
    }

    @Test
    public void sendAddressLoadsPicksAnAreaOnLinkedWheelsAndSaves() throws Exception {
        login();
        DeliveryActivity delivery = start(DeliveryActivity.class);
        View root = delivery.getWindow().getDecorView();
        // The address arrives asynchronously, so the dialog is opened only after it shows.
        waitFor(() -> !text(root, R.id.address_value).isEmpty());
        assertFalse(text(root.findViewById(R.id.delivery_person), R.id.value).isEmpty());

        root.findViewById(R.id.delivery_address).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView province = (WheelView) dialog.findViewById(R.id.id_province);
        WheelView city = (WheelView) dialog.findViewById(R.id.id_city);
        WheelView area = (WheelView) dialog.findViewById(R.id.id_area);
        // Tapping city 1 refills the area wheel from that city. Tapping province 2 then moves the
        // city wheel back to item 0, leaves two cities in it, and refills the area wheel from the
        // first of them.
        assertEquals("广州市", item(city, 0));
        tapItem(city, 1);
        assertEquals("福田区", item(area, 0));
        tapItem(province, 2);
        assertEquals(0, city.getCurrentItem());
        assertEquals(2, city.getAdapter().getCount());
        assertEquals("上城区", item(area, 0));
        tapItem(city, 1);
        tapItem(area, 1);
        // After province 2, city 1 and area 1, the dialog's static id must be 330212. It is read
        // before pressing OK.
        assertEquals(330212, CaldariaWheelDialog.getCityId());
        dialog.findViewById(R.id.citys_ok).performClick();
        assertFalse(dialog.isShowing());
        // OK closes the dialog and writes the three chosen names, separated by single spaces, into
        // address_value.
        assertEquals("浙江省 宁波市 鄞州区", text(root, R.id.address_value));

        fill(root, "李四", "17712345678", "315100", "天童南路1号");
        waitForToast("发货地址修改成功");
        // The same three-name string is kept under sendAddress in shared preferences, and the
        // screen finishes.
        assertEquals("浙江省 宁波市 鄞州区", StaticData.sp.getString("sendAddress", ""));
        assertTrue(delivery.isFinishing());

        // A new screen loads the saved person asynchronously, so the test waits for it before
        // reading the address.
        View again = start(DeliveryActivity.class).getWindow().getDecorView();
        waitFor(() -> "李四".equals(text(again.findViewById(R.id.delivery_person), R.id.value)));
        assertEquals("浙江省 宁波市 鄞州区", text(again, R.id.address_value));
    }

    @Test
    public void eachMissingFieldAndAWrongPhoneIsRefusedBeforeSending() throws Exception {
        // Without a session the screen shows the login toast, yet its form still runs the local
        // checks below.
        View root = start(DeliveryActivity.class).getWindow().getDecorView();
        waitForToast("请登陆");
        // The checks run in a fixed order: person, phone, post code, area, then detail. Each call
        // leaves exactly one field failing.
        fill(root, "", "13912345678", "315100", "路1号");
        assertEquals("请输入收货人姓名！", toast());
        fill(root, "李四", "", "315100", "路1号");
        assertEquals("请输入手机号码！", toast());
        fill(root, "李四", "13912345678", "", "路1号");
        assertEquals("请输入邮政编码！", toast());
        fill(root, "李四", "13912345678", "315100", "路1号");
        assertEquals("请选择发货地址！", toast());
        // Typing the area text directly satisfies the area check, so the next call reaches the
        // empty-detail check.
        type(root, R.id.address_value, "浙江省 宁波市 鄞州区");
        fill(root, "李四", "13912345678", "315100", "");
        assertEquals("请输入详细地址", toast());
        // Three numbers are each refused with the same wrong-phone toast: one with prefix 12, one
        // with ten digits, and one with prefix 154.
        for (String phone : new String[] {"12912345678", "1391234567", "15412345678"}) {
            fill(root, "李四", phone, "315100", "路1号");
            assertEquals("请输入正确的手机号码！", toast());
        }
    }

    @Test
    public void returnAddressShowsItsForm() {
        View root = start(DeliveryReturnActivity.class).getWindow().getDecorView();
        assertEquals("退货地址配置", text(root, R.id.title));
        assertEquals("收货人", text(root.findViewById(R.id.delivery_person), R.id.key));
        assertEquals("手机号码", text(root.findViewById(R.id.phone), R.id.key));
        assertEquals("邮政编码", text(root.findViewById(R.id.post_code), R.id.key));
        assertTrue(root.findViewById(R.id.delivery_address).isShown());
    }
}
