/*
 * Carries the contact details returned after a profile change: a WhatsApp number and timing, and a
 * call-us number and timing. Every field starts as an empty string, so each getter yields ""
 * rather than null for a value that was never set.
 */
package com.alsazo.changeingoogleprofile.bean;

public class ChangeInProfileActivityDataBean {

    String WhatsAppNumber = "";
    String WhatsAppTiming = "";
    String CallUsNumber = "";
    String CallUsTiming = "";


    public String getWhatsAppNumber() {
        return WhatsAppNumber;
    }

    public void setWhatsAppNumber(String whatsAppNumber) {
        WhatsAppNumber = whatsAppNumber;
    }

    public String getWhatsAppTiming() {
        return WhatsAppTiming;
    }

    public void setWhatsAppTiming(String whatsAppTiming) {
        WhatsAppTiming = whatsAppTiming;
    }

    public String getCallUsNumber() {
        return CallUsNumber;
    }

    public void setCallUsNumber(String callUsNumber) {
        CallUsNumber = callUsNumber;
    }

    public String getCallUsTiming() {
        return CallUsTiming;
    }

    public void setCallUsTiming(String callUsTiming) {
        CallUsTiming = callUsTiming;
    }
}
