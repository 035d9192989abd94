package com.alsazo.schemecalculator.bean;

/**
 * One distributor row of GetDistributorDetails. The id is an int and everything else is kept as
 * text, as in the other rows of this package.
 */
public class GetDistributorDetailsDataBean {

    int distributorId;

    String distributorName = "", contactPersonName = "", mobileNo = "", totalPurchase = "";

    public int getDistributorId() {
        return distributorId;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTotalPurchase() {
        return totalPurchase;
    }
}
