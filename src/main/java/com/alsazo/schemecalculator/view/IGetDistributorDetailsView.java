/*
 * Defines paired success and failure callbacks for distributor fetch, save and delete. The fetch
 * callback delivers a list of records, while the save and delete callbacks deliver message
 * strings.
 */
package com.alsazo.schemecalculator.view;

import com.alsazo.schemecalculator.bean.GetDistributorDetailsDataBean;

import java.util.ArrayList;

public interface IGetDistributorDetailsView {
    void SuccessGetDistributorDetails(ArrayList<GetDistributorDetailsDataBean> getDistributorDetailsDataBeanArrayList);

    void FailureGetDistributorDetails(String msg);

    void SuccessSaveDistributorDetails(String msg);

    void FailureSaveDistributorDetails(String msg);

    void SuccessDeleteDistributorDetails(String msg);

    void FailureDeleteDistributorDetails(String msg);
}
