/*
 * Login reply whose data holds the site id, token, passport id, mobile, both addresses and huanxin
 * credentials.
 */
package com.solririo.mcmore.pojo;

public class LoginData {

    public String msg;

    public String error;

    public Data data;

    public class Data {
        public String siteId;

        public String token;

        public int passportId;

        public String mobile;

        public String receiveAddress;

        public String sendAddress;

        public String huanxinName;

        public String huanxinPassword;

    }
}
