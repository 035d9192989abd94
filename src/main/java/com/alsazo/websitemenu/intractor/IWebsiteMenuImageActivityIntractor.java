/*
 * Contract for loading the website menu a merchant has already saved.
 */
package com.alsazo.websitemenu.intractor;

public interface IWebsiteMenuImageActivityIntractor {

    void GetMerchantWebSiteMenu(int merchantId);
}
