package com.alsazo.schemecalculator.intractor;

import org.json.JSONException;

public interface IGetDistributorOfferIntractor {
    void postGetDistributorDetailsRequest(int merchantId, int distributorId, String fromDate, String toDate, String searchBy, String searchValue) throws JSONException;
    void postGetDistributorOfferRequest(int merchantId, int distributorId, String fromDate, String toDate, String searchBy, String searchValue) throws JSONException;
    /**
     * Dates and offerValue are plain strings, so format checks happen outside this interface.
     */
    void postSaveDistributorOfferDetailsRequest(int merchantId, int distributorId,int offerId,String offerName,String startDate,String endDate,String offerValue,String offerRemrk) throws JSONException;
    /**
     * Delete takes only the offer id.
     */
    void postDeleteDistributorOfferDetailsRequest(int offerId) throws JSONException;


}
