/*
 * Callbacks through which a loan request reports success or failure with a message.
 */
package com.alsazo.loan.view;

public interface ILoanView {
    void SuccessMerchantLoanRequest(String message);

    void FailureMerchantLoanRequest(String message);
}
