package com.alsazo.schemecalculator.bean;

/**
 * One purchase row of GetMyPurchaseDetails. Ids are ints; amounts and the date (dd/MM/yyyy) are
 * kept as text.
 */
public class GetMyPurchaseDetailsDataBean {

    int purchaseId, distributorId;

    String distributorName = "", purchaseAmount = "", gstAmount = "", totalAmount = "", purchaseDate = "";

    public int getPurchaseId() {
        return purchaseId;
    }

    public int getDistributorId() {
        return distributorId;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getGstAmount() {
        return gstAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }
}
