/*
 * Checks StatusUtil's labels. Order status codes 1 to 11 and notice types 1 to 5 map to fixed
 * texts, and any code outside those ranges gives "". Pay method codes match exactly, and any other
 * value, null included, falls back to the platform payment label.
 */
package com.solririo.mcmore.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The order status, notice type and pay method labels the lists and the detail show. */
public class StatusUtilTest {

    @Test
    public void orderStatusCoversOneToElevenOnly() {
        String[] labels = {"已下单", "已付款", "已发货", "待签收", "已评价", "已申请退款", "已退款", "已确认到帐",
                "商家拒绝退款", "关闭订单", "取消订单"};
        // labels[i] belongs to code i+1, so labels[0] is code 1 and labels[10] is code 11.
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], StatusUtil.orderStatus(i + 1));
        }
        assertEquals("", StatusUtil.orderStatus(0));
        assertEquals("", StatusUtil.orderStatus(12));
        assertEquals("", StatusUtil.orderStatus(-1));
    }

    @Test
    public void noticeTypeCoversOneToFiveOnly() {
        String[] titles = {"新订单提醒", "支付提醒", "订单关闭提醒", "收货提醒", "评价提醒"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], StatusUtil.noticeType(i + 1));
        }
        assertEquals("", StatusUtil.noticeType(0));
        assertEquals("", StatusUtil.noticeType(6));
    }

    @Test
    public void payTypeMatchesExactlyAndFallsBackToPlatformPayment() {
        assertEquals("支付宝", StatusUtil.payType("ALIPAY"));
        assertEquals("微信支付", StatusUtil.payType("WXPAY"));
        // Lower-case "alipay" gets the fallback, so the match is case-sensitive.
        assertEquals("平台支付", StatusUtil.payType("alipay"));
        assertEquals("平台支付", StatusUtil.payType(null));
    }
}
