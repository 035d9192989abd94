package com.alsazo.websitemenu.view;

import com.alsazo.websitemenu.bean.WebsiteMenuActivityDataBean;

import java.util.ArrayList;

/**
 * Interface of website menu sub category activity view for callback
 */
public interface IWebsiteMenuSubCatagoryActivityView {
    /**
     * Called with the sub category list; failures arrive separately as a message.
     */
    void SuccessGetWebSiteSubCategoryRequest(ArrayList<WebsiteMenuActivityDataBean> websiteMenuActivityDataBeenList);

    void FailureGetWebSiteSubCategoryRequest(String message);
}
