/*
 * Holds three String properties and a Data list of GetDistributorDetailsDataBean rows. The strings
 * start empty, but Data has no initial value, so getData returns null until setData runs. A null
 * list passed to DistributorAdapter fails in its constructor's later calls or in refresh.
 */
package com.alsazo.schemecalculator.bean;

import java.util.ArrayList;

public class GetDistributorDetailsBean {
    String Message = "";
    String Description = "";
    String Result = "";
    ArrayList<GetDistributorDetailsDataBean> Data;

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

    public ArrayList<GetDistributorDetailsDataBean> getData() {
        return Data;
    }

    public void setData(ArrayList<GetDistributorDetailsDataBean> data) {
        Data = data;
    }
}
