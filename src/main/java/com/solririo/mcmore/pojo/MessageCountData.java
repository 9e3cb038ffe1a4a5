/*
 * Reply carrying a list of message counts, each paired with its contentType.
 */
package com.solririo.mcmore.pojo;

import java.util.ArrayList;

public class MessageCountData {

    public String msg;

    public String error;

    public ArrayList<Message> data;

    public class Message {
        public int contentType;

        public int count;
    }
}
