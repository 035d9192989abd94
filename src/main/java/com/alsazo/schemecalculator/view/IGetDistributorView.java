/*
 * Defines the result callbacks for a distributor-list fetch: a list on success, a message on
 * failure.
 */
package com.alsazo.schemecalculator.view;

import com.alsazo.schemecalculator.bean.GetDistributorDetailsDataBean;

import java.util.ArrayList;

public interface IGetDistributorView {
    void SuccessGetDistributorDetails(ArrayList<GetDistributorDetailsDataBean> distributorDetailsList);

    void FailureGetDistributorDetails(String msg);

}
