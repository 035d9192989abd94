/*
 * Response holder for the POS machine request. Every field starts as an empty string, so an unset
 * field reads "" rather than null; the interactor compares Result with "true" and shows Message.
 */
package com.alsazo.posmachine.bean;

public class PosMachineBean {

    String Message = "";
    String Description = "";
    String Result = "";
    String Data = "";

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
