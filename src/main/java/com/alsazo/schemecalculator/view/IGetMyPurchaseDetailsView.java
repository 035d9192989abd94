/*
 * Receives the outcomes sent by GetMyPurchaseDetailsIntractor. A fetch success brings a list of
 * records, and save success or any failure brings a string.
 */
package com.alsazo.schemecalculator.view;

import com.alsazo.schemecalculator.bean.GetMyPurchaseDetailsDataBean;

import java.util.ArrayList;

public interface IGetMyPurchaseDetailsView {
    void SuccessGetMyPurchaseDetails(ArrayList<GetMyPurchaseDetailsDataBean> getMyPurchaseDetailsDataBeanList);

    void FailureGetMyPurchaseDetails(String msg);

    void SuccessSaveMyPurchaseDetails(String msg);

    void FailureSaveMyPurchaseDetails(String msg);


}
