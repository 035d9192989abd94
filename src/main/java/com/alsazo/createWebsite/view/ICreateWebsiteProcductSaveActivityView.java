package com.alsazo.createWebsite.view;

import com.alsazo.createWebsite.bean.CreateWebsiteProductSaveActivityBean;

/**
 * Interface of create website product save activity view for callback
 */
public interface ICreateWebsiteProcductSaveActivityView {

    void SuccessAddMerchantWebSiteProductRequest(CreateWebsiteProductSaveActivityBean createWebsiteProductSaveActivityBean);

    void FailureAddMerchantWebSiteProductRequest(String message);

    void GetShellNumber(String number);

    String getNumber();

    String getImage();
}
