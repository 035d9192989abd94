/*
 * Defines success and failure callbacks for loading distributors and for fetching, saving and
 * deleting distributor offers. The distributor list and the offer list arrive through separate
 * callbacks. The save and delete outcomes arrive as message strings.
 */
package com.alsazo.schemecalculator.view;

import com.alsazo.schemecalculator.bean.GetDistributorDetailsDataBean;
import com.alsazo.schemecalculator.bean.GetDistributorOfferDetailsDataBean;

import java.util.ArrayList;

public interface IGetDistributorOfferDetailsView {

    /**
     * Carries the same distributor record type that the distributor views use.
     */
    void SuccessGetDistributorDetails(ArrayList<GetDistributorDetailsDataBean> distributorDetailsList);

    void FailureGetDistributorDetails(String msg);

    void SuccessGetDistributorOfferDetails(ArrayList<GetDistributorOfferDetailsDataBean> getDistributorDetailsDataBeanArrayList);

    void FailureGetDistributorOfferDetails(String msg);

    void SuccessSaveDistributorOfferDetails(String msg);

    void FailureSaveDistributorOfferDetails(String msg);

    void SuccessDeleteDistributorOfferDetails(String msg);

    void FailureDeleteDistributorOfferDetails(String msg);
}
