/*
 * Contract for loading website categories of one type under a business category.
 */
package com.alsazo.websitemenu.intractor;

public interface IWebsiteMenuActivityIntractor {

    void GetWebSiteCategorySubCategory(String type, int businessCategoryId);
}
