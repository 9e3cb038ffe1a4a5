/*
 * Reply carrying a list of notices, each tied to an order by orderId, with its status, payment
 * method and amount due.
 */
package com.solririo.mcmore.pojo;

import java.util.ArrayList;

public class NoticesData {

    public String msg;

    public String error;

    public ArrayList<Notice> data;

    public class Notice {
        public String note;

        public String updatedAt;

        public String tradeContent;// 显示的通知内容

        public String payMethod;

        public String shouldPay;

        public int contentType;

        public int statusId;

        public int orderId;
    }
}
