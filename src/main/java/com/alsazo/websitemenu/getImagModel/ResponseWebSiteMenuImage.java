/*
 * Gson fills this holder from a server answer: the Result flag, the Message text and a Data
 * payload, each read back through its getter.
 */
package com.alsazo.websitemenu.getImagModel;

import com.google.gson.annotations.SerializedName;

public class ResponseWebSiteMenuImage {

    @SerializedName("Result")
    private boolean result;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private Data data;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
