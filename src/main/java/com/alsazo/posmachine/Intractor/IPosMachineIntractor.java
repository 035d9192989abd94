/*
 * Contract for sending a merchant's POS machine request; implementations may throw JSONException
 * while building it.
 */
package com.alsazo.posmachine.Intractor;

import org.json.JSONException;

public interface IPosMachineIntractor {
   void postMerchantPosMachineRequest(
            int MerchantId,
            String FullName,
            String MobileNumber,
            String BusinessName,
            String PanCardNo) throws JSONException;
}
