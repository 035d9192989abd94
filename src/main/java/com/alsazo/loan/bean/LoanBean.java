/*
 * Holds a loan request response: a Result flag as text, a user-facing Message, a Description and
 * Data, each a string defaulting to empty.
 */
package com.alsazo.loan.bean;

public class LoanBean {

    String Message = "";
    String Description = "";
    /**
     * Text, not a boolean; LoanIntractor compares it to 'true' ignoring case.
     */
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
