/*
 * Declares the save, fetch and delete requests for distributor records. The save and fetch
 * requests are keyed by merchant and distributor ids.
 */
package com.alsazo.schemecalculator.intractor;

import org.json.JSONException;

public interface IGetDistributorDetailsIntractor {

    void postSaveDistributorDetailsRequest(int merchantId, int distributorId,String distributorName,String contactPersonName,String mobileNo) throws JSONException;
    void postGetDistributorDetailsRequest(int merchantId, int distributorId,String fromDate,String toDate,String searchBy, String searchValue) throws JSONException;
    /**
     * Delete takes only the distributor id, with no merchant id.
     */
    void postDeleteDistributorDetailsRequest(int distributorId) throws JSONException;


}
