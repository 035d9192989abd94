/*
 * Holds a response envelope whose Message, Description and Result start as empty strings. Data has
 * no initial value and stays null until it is set. Each field has a plain getter and setter with
 * no checks.
 */
package com.alsazo.spinwheel.bean;

import java.util.ArrayList;

public class UnitBean {
    String Message="";
    String Description="";
    String Result="";
    ArrayList<UnitsDataBean> Data;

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

    public ArrayList<UnitsDataBean> getData() {
        return Data;
    }

    public void setData(ArrayList<UnitsDataBean> data) {
        Data = data;
    }
}
