/*
 * Contract for saving a merchant website product's id, category, name, prices and status, with an
 * optional image file path.
 */
package com.alsazo.createWebsite.intractor;

import org.json.JSONException;

public interface ICreateWebsiteProductSaveActivityIntractor {

    void AddMerchantWebSiteProduct(String imagePath, int ProductId, int MarchantId, int ProductCategory, String Name, String ActualPrice, String NewPrice, String Status) throws JSONException;
}
