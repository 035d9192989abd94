/*
 * Contract for loading a merchant's website products for one category.
 */
package com.alsazo.createWebsite.intractor;

public interface ICreateWebsiteProductActivityIntractor {

    void GetMerchantWebSiteProduct(int MarchantId, int ProductCategory);
}
