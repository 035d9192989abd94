/*
 * One product row in a listing: its own id, owning merchant id, category id, two prices, a name
 * and an image URL. The numeric fields default to 0 and the strings to "", so a missing value
 * reads as 0 or "" rather than failing.
 */
package com.alsazo.createWebsite.bean;

public class CreateWebsiteProductActivityDataBean {

    int ProductId;
    int MerchantId;
    int ProductCategoryId;
    /**
     * Both prices are whole ints, so fractional amounts cannot be held here.
     */
    int ActualPrice;
    int NewPrice;
    String Name = "";
    String ImageUrl = "";

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(int merchantId) {
        MerchantId = merchantId;
    }

    public int getProductCategoryId() {
        return ProductCategoryId;
    }

    public void setProductCategoryId(int productCategoryId) {
        ProductCategoryId = productCategoryId;
    }

    public int getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(int actualPrice) {
        ActualPrice = actualPrice;
    }

    public int getNewPrice() {
        return NewPrice;
    }

    public void setNewPrice(int newPrice) {
        NewPrice = newPrice;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
