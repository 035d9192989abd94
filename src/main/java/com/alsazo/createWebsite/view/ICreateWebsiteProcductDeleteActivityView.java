package com.alsazo.createWebsite.view;

import com.alsazo.createWebsite.bean.CreateWebsiteProductDeleteActivityBean;

/**
 * Interface of create website product delete activity view for callback
 */
public interface ICreateWebsiteProcductDeleteActivityView {

    void SuccessDeleteMerchantWebSiteProductRequest(CreateWebsiteProductDeleteActivityBean createWebsiteProductDeleteActivityBean);

    void FailureDeleteMerchantWebSiteProductRequest(String message);
}
