/*
 * Contract for loading website sub-categories of one type under a business category.
 */
package com.alsazo.websitemenu.intractor;

public interface IWebsiteMenuSubCatagoryActivityIntractor {

    void GetWebSiteSubCategory(String type, int businessCategoryId);
}
