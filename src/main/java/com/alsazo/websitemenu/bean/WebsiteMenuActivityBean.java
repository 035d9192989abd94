/*
 * Holds a response made of a list of data rows plus Message, Description and Result strings, each
 * with a plain getter and setter.
 */
package com.alsazo.websitemenu.bean;

import java.util.ArrayList;

public class WebsiteMenuActivityBean {

    /**
     * Data stays null until setData is called, while the three strings start empty.
     */
    ArrayList<WebsiteMenuActivityDataBean> Data;
    String Message = "";
    String Description = "";
    String Result = "";

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public ArrayList<WebsiteMenuActivityDataBean> getData() {
        return Data;
    }

    public void setData(ArrayList<WebsiteMenuActivityDataBean> data) {
        Data = data;
    }

}
