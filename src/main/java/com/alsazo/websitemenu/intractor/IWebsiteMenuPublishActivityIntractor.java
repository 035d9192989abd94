/*
 * Contract for saving and deleting a merchant's website menu. Both calls take the same menu,
 * merchant and category ids plus six per-image action strings, and may throw JSONException.
 */
package com.alsazo.websitemenu.intractor;

import org.json.JSONException;

public interface IWebsiteMenuPublishActivityIntractor {
    void CreateWebsiteMenu(int websiteMenuId, int merchantId, int businessCategoryId, int subCategoryId, String image1Action, String image2Action, String image3Action, String image4Action, String image5Action, String image6Action) throws JSONException;

    void DeleteWebsiteMenu(int websiteMenuId, int merchantId, int businessCategoryId, int subCategoryId, String image1Action, String image2Action, String image3Action, String image4Action, String image5Action, String image6Action) throws JSONException;
}
