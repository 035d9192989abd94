/*
 * Receives the outcome message of a merchant's POS machine request.
 */
package com.alsazo.posmachine.view;

public interface IPosMaschineView {
    void SuccessMerchantMachineRequest(String message);

    void FailureMerchantMachineRequest(String Message);

}
