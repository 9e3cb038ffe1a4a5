/*
 * Server reply with msg, error and one delivery address: contact name, phone, postcode, region id,
 * alias and path.
 */
package com.solririo.mcmore.pojo;

public class DeliveryData {

    public String msg;

    public String error;

    public Data data;

    public class Data {
        public String name;

        public String postCode;

        public String tel;

        public int region_id;

        public String alias;

        public String address;

        public String path;
    }
}
