/*
 * Reply listing orders in summary form, each with its status, amounts and product lines.
 */
package com.solririo.mcmore.pojo;

import java.util.ArrayList;

public class OrderListData {

    public String msg;

    public String error;

    public ArrayList<Data> data;

    public class Data {
        public int orderId;

        public String orderSn;

        public String updatedAt;

        public double shouldPay;

        public int statusId;

        public double shipmentFee;

        /**
         * Product is this file's own inner class, separate from OrderDetailData.Product, though
         * the fields match.
         */
        public ArrayList<Product> ps;

        public int amount;

        public double totalPayPrice;

    }

    public class Product {
        public String prodUrl;

        public String name;

        public double price;

        public int amount;

        public String optionSetValues;

    }
}
