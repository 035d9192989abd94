/*
 * Holds a response whose Data is a single string, unlike the list in WebsiteMenuActivityBean; all
 * four fields start as empty strings, so each getter returns "" rather than null until its setter
 * runs.
 */
package com.alsazo.websitemenu.bean;

public class WebsiteMenuPublishActivityBean {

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
