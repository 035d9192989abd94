package com.alsazo.websitemenu.view;

import com.alsazo.websitemenu.getImagModel.ResponseWebSiteMenuImage;

/**
 * Interface of website menu image activity view for callback
 */
public interface IWebsiteMenuImageActivityView {
    /**
     * Success passes the whole response object; failure passes only a message.
     */
    void SuccessGetMerchantWebSiteMenuRequest(ResponseWebSiteMenuImage merchantWebSiteMenuResponse);

    void FailureGetMerchantWebSiteMenuRequest(String message);
}
