/*
 * Holds the message and error text of a plain server reply.
 */
package com.solririo.mcmore.pojo;

public class CommonData {

    public String msg;

    public String error;

}
