/*
 * Reply with one order's full detail: identifiers, status, amounts, payment and buyer contact
 * fields, plus its product lines in ps.
 */
package com.solririo.mcmore.pojo;

import java.util.ArrayList;

public class OrderDetailData {

    public String msg;

    public String error;

    public Data data;

    public class Data {
        public int orderId;

        public String orderSn;

        public String updatedAt;

        /**
         * Amounts are doubles here, as in OrderListData, while shouldPay is a String in
         * NoticesData.
         */
        public double shouldPay;

        public int statusId;

        public ArrayList<Product> ps;

        public int amount;

        public String payMethod;

        public double shipmentFee;

        public String alias;

        public double totalPayPrice;

        public String mobile;

        public String name;

        public String tradeNo;

        public String note;

        public String createdAt;

    }

    public class Product {
        public String prodUrl;

        public String name;

        public double price;

        public int amount;

        public String optionSetValues;

    }
}
