/*
 * Holds the server reply to a profile-change request. The interactor tests Result against "true",
 * shows Message on failure and hands Data to the view on success. The String fields start as empty
 * strings, so their getters return "" when never set, while Data starts as null.
 */
package com.alsazo.changeingoogleprofile.bean;

public class ChangeInProfileActivityBean {

    String Message = "";
    String Description = "";
    String Result = "";
    /**
     * This is the single payload object handed to the view's success callback.
     */
    ChangeInProfileActivityDataBean Data;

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

    public ChangeInProfileActivityDataBean getData() {
        return Data;
    }

    public void setData(ChangeInProfileActivityDataBean data) {
        Data = data;
    }
}
