/*
 * Holds a version check response: Result and Message as text plus a nested VersionData object.
 */
package com.alsazo.loginmodule.VersionModule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionBean {

    String Description = "";
    String Message = "";
    String Result = "";

    @SerializedName("Data")
    @Expose
    VersionData Data;


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public VersionData getData() {
        return Data;
    }

    public void setData(VersionData data) {
        Data = data;
    }
}
