/*
 * One chart point: a text label and the number plotted for it.
 */
package com.solririo.mcmore.pojo;

public class DrawData {
    public String dateKey;

    public double numValue;

    public DrawData(String dateKey, double numValue) {
        this.dateKey = dateKey;
        this.numValue = numValue;
    }
}
