/*
 * Reply to a message send, holding a text msg and a numeric code.
 */
package com.solririo.mcmore.pojo;

public class SendWechatMessageReturnData {

    public String msg;

    public int code;
    
}
