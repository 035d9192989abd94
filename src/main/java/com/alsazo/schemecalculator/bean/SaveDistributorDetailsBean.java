/*
 * Plain holder of four String properties: Message, Description, Result and Data, each with a
 * getter and setter. All four start as the empty string, so a getter returns "" rather than null
 * until a setter replaces it.
 */
package com.alsazo.schemecalculator.bean;

public class SaveDistributorDetailsBean {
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
