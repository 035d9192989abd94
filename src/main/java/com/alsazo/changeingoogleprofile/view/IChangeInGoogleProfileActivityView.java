/*
 * Receives the result of a profile-change request: the payload on success, or a text to show on
 * failure.
 */
package com.alsazo.changeingoogleprofile.view;

import com.alsazo.changeingoogleprofile.bean.ChangeInProfileActivityDataBean;

public interface IChangeInGoogleProfileActivityView {

    void SuccessPostFSTSGMBMerchantGoogleProfileRequest(ChangeInProfileActivityDataBean data);

    /**
     * The message is the server's Message, or "Server Error", "No Internet Connectivity.", an
     * error cause's message, or "Server is not responding".
     */
    void FailurePostFSTSGMBMerchantGoogleProfileRequest(String message);
}
