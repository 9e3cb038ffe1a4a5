/*
 * Dashboard reply read by WorkbenchFragment: shop profile, order and visitor counts, profit as
 * text, and visitor points in vrList.
 */
package com.solririo.mcmore.pojo;

import java.util.ArrayList;

public class WorkbenchData {

    public String msg;

    public String error;

    public Data data;

    public class Data {
        public String mobile;

        public String siteName;

        public String logoUrl;

        public String profit;

        public int nowOrderNum;

        public int payOrderNum;

        public int noPayOrderNum;

        public int endOrderNum;

        public int yesVisitorNum;

        public ArrayList<Vr> vrList;
    }

    public class Vr {

        public int visitorNum;

        /**
         * WorkbenchFragment cuts this after its fifth character to label each chart point.
         */
        public String visitorDate;

    }
}
