/*
 * Declares a single distributor-list fetch with a date range and a search filter.
 */
package com.alsazo.schemecalculator.intractor;

import org.json.JSONException;

public interface IGetDistributorIntractor {
    void postGetDistributorDetailsRequest(int merchantId, int distributorId,String fromDate,String toDate,String searchBy,String searchValue) throws JSONException;

}
