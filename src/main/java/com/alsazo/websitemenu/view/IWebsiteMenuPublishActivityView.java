/*
 * Contract between the website menu publish screen and the code that drives it. Create and delete
 * results arrive as a bean on success or as a message on failure, and six getters supply the
 * screen's image strings.
 */
package com.alsazo.websitemenu.view;

import com.alsazo.websitemenu.bean.WebsiteMenuPublishActivityBean;

/**
 * Interface of website menu publish activity view for callback
 */
public interface IWebsiteMenuPublishActivityView {

    void SuccessCreateWebsiteMenuRequest(WebsiteMenuPublishActivityBean websiteMenuPublishActivityBean);

    void FailureCreateWebsiteMenuRequest(String message);

    void SuccessDeleteImage(WebsiteMenuPublishActivityBean websiteMenuPublishActivityBean);

    void FailureDeleteImage(String message);

    String getImage();

    String getImage2();

    String getImage3();

    String getImage4();

    String getImage5();

    String getImage6();
}
