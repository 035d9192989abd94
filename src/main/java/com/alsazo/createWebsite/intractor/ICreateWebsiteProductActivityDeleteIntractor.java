/*
 * Contract for deleting one merchant website product identified by merchant, product and category
 * ids.
 */
package com.alsazo.createWebsite.intractor;

import org.json.JSONException;

public interface ICreateWebsiteProductActivityDeleteIntractor {

    void DeleteMerchantWebSiteProduct(int MarchantId, int ProductId,   int ProductCategory) throws JSONException;


}
