/*
 * Contract for queuing one profile-field change for a merchant.
 */
package com.alsazo.changeingoogleprofile.Intractor;

public interface IChangeInGoogleProfileactivityIntractor {

    void PostFSTSGMBMerchantGoogleProfileRequest(int MerchantId, String FieldName, String Value);

}
