package com.alsazo.schemecalculator.intractor;

import org.json.JSONException;

public interface IGetMyPurchaseDetailsIntractor {

    /**
     * The implementation shown sends the second argument under the key purchaseId, whatever it is
     * named here.
     */
    void postGetMyPurchaseDetailsRequest(int merchantId, int requireType, String fromDate, String toDate, String serachBy, String searchValue) throws JSONException;
    void postSaveMyPurchaseDetailsRequest(int merchantId, int purchaseId,int distributorId,String purchaseDate,String purchaseAmount,String gstAmount) throws JSONException;

}
