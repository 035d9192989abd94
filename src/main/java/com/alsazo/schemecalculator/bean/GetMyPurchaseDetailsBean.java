/*
 * Holds three String properties and a Data list of GetMyPurchaseDetailsDataBean rows. The strings
 * start empty, but Data stays null until setData runs. Passing that null list to
 * PurchaseAdapter.refresh would throw when it copies the list.
 */
package com.alsazo.schemecalculator.bean;

import java.util.ArrayList;

public class GetMyPurchaseDetailsBean {
    String Message = "";
    String Description = "";
    String Result = "";
    ArrayList<GetMyPurchaseDetailsDataBean> Data;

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

    public ArrayList<GetMyPurchaseDetailsDataBean> getData() {
        return Data;
    }

    public void setData(ArrayList<GetMyPurchaseDetailsDataBean> data) {
        Data = data;
    }
}
