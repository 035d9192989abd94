/*
 * Plain holder for one offer row: three int ids and seven String values. The ints default to 0 and
 * the strings to "", so unset fields read as 0 or empty rather than null. Amounts, discounts and
 * dates are kept as raw strings with no parsing or checks, so any arithmetic or date comparison
 * must convert them first.
 */
package com.alsazo.schemecalculator.bean;

public class GetDistributorOfferDetailsDataBean {

    /**
     * Zero means the id was never set, because nothing here assigns another default.
     */
    int distributorOfferId, distributorId, merchantId;

    /**
     * Target, discount, totals and the start and end dates stay in whatever text form the setters
     * receive.
     */
    String offerGivenBy = "", purchaseTarget = "", discount = "",  startDate= "",
            endDate= "",
            totalPurchase= "",myDiscount= "";;

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getDistributorOfferId() {
        return distributorOfferId;
    }

    public void setDistributorOfferId(int distributorOfferId) {
        this.distributorOfferId = distributorOfferId;
    }

    public int getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(int distributorId) {
        this.distributorId = distributorId;
    }

    public String getOfferGivenBy() {
        return offerGivenBy;
    }

    public void setOfferGivenBy(String offerGivenBy) {
        this.offerGivenBy = offerGivenBy;
    }

    public String getPurchaseTarget() {
        return purchaseTarget;
    }

    public void setPurchaseTarget(String purchaseTarget) {
        this.purchaseTarget = purchaseTarget;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTotalPurchase() {
        return totalPurchase;
    }

    public void setTotalPurchase(String totalPurchase) {
        this.totalPurchase = totalPurchase;
    }

    public String getMyDiscount() {
        return myDiscount;
    }

    public void setMyDiscount(String myDiscount) {
        this.myDiscount = myDiscount;
    }
}
