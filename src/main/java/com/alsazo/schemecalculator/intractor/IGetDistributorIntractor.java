package com.alsazo.schemecalculator.intractor;

import org.json.JSONException;

public interface IGetDistributorIntractor {
    /**
     * The second argument is requireType here, where the offer interactor's method of the same
     * name takes distributorId.
     */
    void postGetDistributorDetailsRequest(int merchantId, int requireType,String fromDate,String toDate,String searchBy,String searchValue) throws JSONException;

}
