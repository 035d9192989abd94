/*
 * Reply envelope for a product delete. Unlike the listing reply, Data is a plain string, and every
 * field defaults to "".
 */
package com.alsazo.createWebsite.bean;

public class CreateWebsiteProductDeleteActivityBean {

    String Message = "";
    String Description = "";
    String Result = "";
    String Data = "";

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

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
