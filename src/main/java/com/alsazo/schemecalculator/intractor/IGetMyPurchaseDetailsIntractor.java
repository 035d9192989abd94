/*
 * Declares the fetch and save requests for purchases. GetMyPurchaseDetailsIntractor implements it,
 * and its callbacks go to IGetMyPurchaseDetailsView.
 */
package com.alsazo.schemecalculator.intractor;

import org.json.JSONException;

public interface IGetMyPurchaseDetailsIntractor {

    void postGetMyPurchaseDetailsRequest(int merchantId, int purchaseId, String fromDate, String toDate, String searchBy, String searchValue) throws JSONException;
    void postSaveMyPurchaseDetailsRequest(int merchantId, int purchaseId,int distributorId,String purchaseDate,String purchaseAmount,String gstAmount) throws JSONException;

}
