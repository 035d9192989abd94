/*
 * Pairs an integer ID, 0 until set, with a string Value that starts empty rather than null.
 */
package com.alsazo.websitemenu.bean;

public class WebsiteMenuActivityDataBean {

    int ID;
    String Value = "";

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
