/*
 * Maps one JSON record for Gson: @SerializedName pairs each capitalized JSON key, such as
 * BusinessCategoryId, with a camelCase field, and each field has a plain getter and setter. Gson
 * fills the private fields directly by reflection, so parsing does not go through the setters.
 */
package com.alsazo.websitemenu.getImagModel;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * For the int fields, a key that is missing or null in the JSON leaves the Java default of 0,
     * so a 0 cannot be told apart from an absent value.
     */
    @SerializedName("BusinessCategoryId")
    private int businessCategoryId;

    @SerializedName("BusinessCategoryName")
    private String businessCategoryName;

    /**
     * Image1 to Image6 are six separate fields rather than a list; an absent key leaves the field
     * null, and a seventh image would need its own field, annotation and accessors.
     */
    @SerializedName("Image1")
    private String image1;

    @SerializedName("Image2")
    private String image2;

    @SerializedName("Image3")
    private String image3;

    @SerializedName("Image4")
    private String image4;

    @SerializedName("Image5")
    private String image5;

    @SerializedName("Image6")
    private String image6;

    @SerializedName("MerchantId")
    private int merchantId;

    /**
     * The field is typed Object, so Gson stores whatever JSON value arrives: a string becomes a
     * String, a number a Double, an object a map, and null stays null.
     */
    @SerializedName("MerchantUserWebSiteURL")
    private Object merchantUserWebSiteURL;

    @SerializedName("SubCategoryId")
    private int subCategoryId;

    @SerializedName("SubCategoryName")
    private String subCategoryName;

    @SerializedName("WebsiteMenuId")
    private int websiteMenuId;

    public void setImage6(String image6){
        this.image6 = image6;
    }

    public String getImage6(){
        return image6;
    }

    public void setImage5(String image5){
        this.image5 = image5;
    }

    public String getImage5(){
        return image5;
    }

    public void setImage4(String image4){
        this.image4 = image4;
    }

    public String getImage4(){
        return image4;
    }

    public void setImage3(String image3){
        this.image3 = image3;
    }

    public String getImage3(){
        return image3;
    }

    public void setSubCategoryId(int subCategoryId){
        this.subCategoryId = subCategoryId;
    }

    public int getSubCategoryId(){
        return subCategoryId;
    }

    public void setImage2(String image2){
        this.image2 = image2;
    }

    public String getImage2(){
        return image2;
    }

    public void setImage1(String image1){
        this.image1 = image1;
    }

    public String getImage1(){
        return image1;
    }

    public void setWebsiteMenuId(int websiteMenuId){
        this.websiteMenuId = websiteMenuId;
    }

    public int getWebsiteMenuId(){
        return websiteMenuId;
    }

    public void setMerchantId(int merchantId){
        this.merchantId = merchantId;
    }

    public int getMerchantId(){
        return merchantId;
    }

    public void setSubCategoryName(String subCategoryName){
        this.subCategoryName = subCategoryName;
    }

    public String getSubCategoryName(){
        return subCategoryName;
    }

    public void setBusinessCategoryName(String businessCategoryName){
        this.businessCategoryName = businessCategoryName;
    }

    public String getBusinessCategoryName(){
        return businessCategoryName;
    }

    public void setBusinessCategoryId(int businessCategoryId){
        this.businessCategoryId = businessCategoryId;
    }

    public int getBusinessCategoryId(){
        return businessCategoryId;
    }

    public void setMerchantUserWebSiteURL(Object merchantUserWebSiteURL){
        this.merchantUserWebSiteURL = merchantUserWebSiteURL;
    }

    /**
     * Callers must check the runtime type before casting, since the value depends on the JSON form
     * described at the field.
     */
    public Object getMerchantUserWebSiteURL(){
        return merchantUserWebSiteURL;
    }
}
