/*
 * Contract for sending a merchant loan request built from merchant, contact, business, amount and
 * PAN details.
 */
package com.alsazo.loan.Intractor;

import org.json.JSONException;

public interface ILoanIntractor {

    void  postMerchantLoanRequest(int merchantId,String fullName,String mobileNumber,String businessName,Double LoanAmount,String panCardNo) throws JSONException;

}
