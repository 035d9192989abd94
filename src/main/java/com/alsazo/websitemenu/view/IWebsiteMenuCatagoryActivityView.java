package com.alsazo.websitemenu.view;

import com.alsazo.websitemenu.bean.WebsiteMenuActivityDataBean;

import java.util.ArrayList;

/**
 * Interface of website menu category activity view for callback
 */
public interface IWebsiteMenuCatagoryActivityView {
    /**
     * Receives the parsed category list; the failure callback gets only a message string.
     */
    void SuccessGetWebSiteCategorySubCategoryRequest(ArrayList<WebsiteMenuActivityDataBean> websiteMenuActivityDataBeenList);

    void FailureGetWebSiteCategorySubCategoryRequest(String message);
}
