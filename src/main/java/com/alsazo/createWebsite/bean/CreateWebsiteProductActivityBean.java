/*
 * Reply envelope for a product listing. It has the same Message, Description and Result strings as
 * the other envelopes, but Data holds a list of products. The strings default to "", while the
 * list stays null until it is set.
 */
package com.alsazo.createWebsite.bean;

import java.util.ArrayList;

public class CreateWebsiteProductActivityBean {

    String Message = "";
    String Description = "";
    String Result = "";
    /**
     * The list is null, not empty, when the reply carried no Data.
     */
    ArrayList<CreateWebsiteProductActivityDataBean> Data;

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

    public ArrayList<CreateWebsiteProductActivityDataBean> getData() {
        return Data;
    }

    public void setData(ArrayList<CreateWebsiteProductActivityDataBean> data) {
        Data = data;
    }
}
