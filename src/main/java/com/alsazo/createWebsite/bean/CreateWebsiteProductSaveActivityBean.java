/*
 * Read-only reply for a product save. Gson's SerializedName maps the capitalised JSON keys onto
 * lowercase fields. Result here is a boolean, read through isResult, which is false when absent.
 * Description is typed Object, so any JSON shape is accepted.
 */
package com.alsazo.createWebsite.bean;

import com.google.gson.annotations.SerializedName;

public class CreateWebsiteProductSaveActivityBean {

    @SerializedName("Message")
    private String message;
    @SerializedName("Description")
    private Object description;
    @SerializedName("Result")
    private boolean result;
    @SerializedName("Data")
    private String data;

    public Object getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }
}
