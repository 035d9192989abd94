package com.alsazo.schemecalculator.intractor;

import org.json.JSONException;

public interface IGetDistributorDetailsIntractor {

    /**
     * Delete is keyed by a single id only, with no merchant id.
     */
    void postSaveDistributorDetailsRequest(int merchantId, int distributorId,String distributorName,String distributorMobile,String distributorAddress) throws JSONException;
    void postGetDistributorDetailsRequest(int merchantId, int distributorId,String searchType,String fromDate,String toDate, String searchValue) throws JSONException;
    void postDeleteDistributorDetailsRequest(int offerId) throws JSONException;


}
