/*
 * Declares the distributor-offer requests: fetching the distributor list, and fetching, saving and
 * deleting offers. The fetch requests share the same merchant, date-range and search parameters.
 */
package com.alsazo.schemecalculator.intractor;

import org.json.JSONException;

public interface IGetDistributorOfferIntractor {
    void postGetDistributorDetailsRequest(int merchantId, int distributorId, String fromDate, String toDate, String searchBy, String searchValue) throws JSONException;
    void postGetDistributorOfferRequest(int merchantId, int distributorOfferId, String fromDate, String toDate, String searchBy, String searchValue) throws JSONException;
    /**
     * Dates, purchaseTarget and discount are plain strings, so format checks happen outside this
     * interface.
     */
    void postSaveDistributorOfferDetailsRequest(int merchantId, int distributorOfferId,int distributorId,String offerGivenBy,String purchaseTarget,String discount,String startDate,String endDate) throws JSONException;
    /**
     * Delete is keyed by the offer id alone.
     */
    void postDeleteDistributorOfferDetailsRequest(int offerId) throws JSONException;


}
