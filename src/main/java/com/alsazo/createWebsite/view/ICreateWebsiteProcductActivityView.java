package com.alsazo.createWebsite.view;

import com.alsazo.createWebsite.bean.CreateWebsiteProductActivityDataBean;

import java.util.ArrayList;

/**
 * Interface of create website product activity view for callback
 */
public interface ICreateWebsiteProcductActivityView {

    void SuccessGetMerchantWebSiteProductRequest(ArrayList<CreateWebsiteProductActivityDataBean> createWebsiteProductActivityDataBeans);

    void FailureGetMerchantWebSiteProductRequest(String message);
}
