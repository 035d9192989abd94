/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service. Each method maps to a relative
 * path, which is resolved against the base URL of the Retrofit instance that builds this
 * interface. Its annotated parameters become query strings, a JSON body or multipart parts.
 * Methods returning RxJava Single send the request when subscribed, which needs an RxJava call
 * adapter registered on that Retrofit instance. Methods returning Call run through execute or
 * enqueue, and replies are turned into the named bean classes by the instance's converter.
 */
package com.alsazo.retrofit

import com.alsazo.about.bean.ResponseAboutUs
import com.alsazo.changeingoogleprofile.bean.ChangeInProfileActivityBean
import com.alsazo.claimbenefit.bean.ClaimBenifitBean
import com.alsazo.contactus.bean.ContactBean
import com.alsazo.contactus.bean.RequestManagerBean
import com.alsazo.createWebsite.bean.CreateWebsiteProductActivityBean
import com.alsazo.createWebsite.bean.CreateWebsiteProductDeleteActivityBean
import com.alsazo.createWebsite.bean.CreateWebsiteProductSaveActivityBean
import com.alsazo.dashboard.bean.PromoBean
import com.alsazo.dashboard.orderID_model.OrderIDBean
import com.alsazo.gmbapproval.bean.GMBApprovalBean
import com.alsazo.gmbperformance.bean.GoogleAccountBean
import com.alsazo.googlelogin.bean.GoogleBean
import com.alsazo.loan.bean.LoanBean
import com.alsazo.loginmodule.VersionModule.bean.VersionBean
import com.alsazo.loginmodule.bean.User
import com.alsazo.model.ServicesSetterGetter
import com.alsazo.mycustomer.bean.MyCustomerBean
import com.alsazo.oauthscreen.bean.OauthConsentBean
import com.alsazo.packagedetail.bean.PackageDetailBean
import com.alsazo.packageupgrade.bean.PackageUpgradeBean
import com.alsazo.posmachine.bean.PosMachineBean
import com.alsazo.promo.bean.RequestPromoBean
import com.alsazo.schemecalculator.bean.DeleteDistributorDetailsBean
import com.alsazo.schemecalculator.bean.DeleteDistributorOfferDetailsBean
import com.alsazo.schemecalculator.bean.GetDistributorDetailsBean
import com.alsazo.schemecalculator.bean.GetDistributorOfferDetailsBean
import com.alsazo.schemecalculator.bean.GetMyPurchaseDetailsBean
import com.alsazo.schemecalculator.bean.SaveDistributorDetailsBean
import com.alsazo.schemecalculator.bean.SaveDistributorOfferDetailsBean
import com.alsazo.schemecalculator.bean.SaveMyPurchaseDetailsBean
import com.alsazo.smsintegration.bean.SMSIntegrationBean
import com.alsazo.smsintegration.bean.SMSPackageBean
import com.alsazo.smsintegration.bean.SMSSendingBean
import com.alsazo.spinwheel.bean.SpinWheelBean
import com.alsazo.spinwheel.bean.SpinWheelData
import com.alsazo.spinwheel.bean.UnitBean
import com.alsazo.tickethistory.bean.TicketHistoryBean
import com.alsazo.tickethistory.bean.TicketHistoryDetailBean
import com.alsazo.websitemenu.bean.WebsiteMenuActivityBean
import com.alsazo.websitemenu.bean.WebsiteMenuPublishActivityBean
import com.alsazo.websitemenu.getImagModel.ResponseWebSiteMenuImage
import com.google.gson.JsonObject

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * No implementation is written: Retrofit's create generates a proxy. Unless eager validation is
 * turned on, each method's annotations are checked only when that method is first used, so an
 * annotation mistake shows up then as an exception rather than at compile time.
 */
interface ApiInterface {
    /**
     * A Single returned here is cold: each subscriber triggers its own request, so subscribing
     * twice calls the server twice.
     */
    @GET("FSTSGMBMerchantPaymentHistory")
    fun fetchPaymentHistory(
        @Query("MerchantId") merchantId: String
    ): Single<ServicesSetterGetter>

    /**
     * The returned Call can be executed or enqueued only once, and a second attempt throws. Use
     * clone to send the same request again.
     */
    @GET("GetAvailableCity")
    fun getServices(): Call<ServicesSetterGetter>


    /**
     * All five values go into the query string, URL-encoded by Retrofit. For example, a
     * CurrentVersion of 1.2 is sent as CurrentVersion=1.2. Empty strings are still sent, as
     * parameters with no value.
     */
    @GET("GetAppStatus")
    fun getVersionSERVICE(
        @Query("UserId") UserId: String,
        @Query("CurrentVersion") CurrentVersion: String,
        @Query("IMEINo") IMEINo: String,
        @Query("OSType") OSType: String,
        @Query("AppName") AppName: String
    ): Call<VersionBean>

    /**
     * Hits the same path with the same five parameters as getVersionSERVICE; only the return type
     * differs, so callers can use a Single chain instead of a Call.
     */
    @GET("GetAppStatus")
    fun getVersionSERVICE2(
        @Query("UserId") UserId: String,
        @Query("CurrentVersion") CurrentVersion: String,
        @Query("IMEINo") IMEINo: String,
        @Query("OSType") OSType: String,
        @Query("AppName") AppName: String
    ): Single<VersionBean>

    /**
     * The JsonObject is serialized as it stands, so its field names must match what the endpoint
     * expects; no bean class checks them.
     */
    @Headers("Content-Type: application/json")
    @POST("FSTSGMBAuthenticateMerchant")
    fun getLOGINSERVICE(@Body mLogin: JsonObject): Single<User>

    @Headers("Content-Type: application/json")
    @POST("SaveGMBInterested")
    fun INTERESTEDSERVICE(@Body mInterested: JsonObject): Single<User>

    /**
     * The mobile number travels in the URL as LoginId, and no request body is declared for this
     * POST.
     */
    @POST("FSTSGMBMerchantGenerateOTP")
    fun getOTPSERVICE(@Query ("LoginId") mobileno: String): Single<User>

    @POST("SMSIntegration/SetFSTSGMBSMSPackageMerchantIntegration")
    fun BUYSMSPACKSERVICE(@Body GMBSMSPackageMerchantIntegration: JsonObject): Single<SMSSendingBean>

    /**
     * Both values are sent as query parameters even though the method is a POST with a form
     * content type header.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("FSTSGMBMerchantOTPVerification")
    fun getOTPVERIFYSERVICE(@Query("MobileNo")LoginId:String,@Query("OTP") OTP: String): Single<User>

    @POST("GMBAPIResponse/GetMerchantLocationResponseDetails")
    fun GoogleAccountSERVICE(@Query("MerchantId") mMerchant: String): Single<GoogleAccountBean>

    @GET("GetFSTSGMBPackageBenefits")
    fun getPackageDetailBenifitsDATA(@Query("MerchantId") mMerchant: String): Single<PackageDetailBean>

    @GET("GetClaimedBenefitsByMerchantWithImage")
    fun getClaimBenifitDATA(@Query("MerchantId") mMerchant: String): Single<ClaimBenifitBean>

    @GET("GetClaimedBenefitsByMerchantWithVideo")
    fun getClaimBenifitVideoDATA(@Query("MerchantId") mMerchant: String): Single<ClaimBenifitBean>

    @Headers("Content-Type: application/json")
    @POST("FSTSGMBMerchantLockGoogleLogin")
    fun getGOOGLELOGINSERVICE(@Body mLogin: JsonObject): Single<GoogleBean>

    /**
     * LOCKPAYMENT and LOCKPAYMENTDATA both take a free-form JsonObject and both decode the reply
     * as SMSSendingBean, so callers read the same response shape from either.
     */
    @POST("FSTSGMBLockMerchantPayment")
    fun LOCKPAYMENT(@Body mLogin: JsonObject): Single<SMSSendingBean>

    @POST("SaveFSTSGMBMerchantLogBeforePayment")
    fun LOCKPAYMENTDATA(@Body mLogin: JsonObject): Single<SMSSendingBean>

    @GET("FSTSGMBMerchantGMBApiApproval")
    fun getGMBAPPROVALDATA(@Query("MerchantId") mMerchant: String): Single<GMBApprovalBean>

    @GET("GetFSTSGMBMerchantPromoRequestDetails")
    fun getPromoImage(@Query("MerchantId") mMerchant: String): Single<PromoBean>

    /**
     * All three values go in the query string of a bodiless POST. The type and flag strings are
     * passed through unchanged, and nothing here restricts their values.
     */
    @POST("FSTSGMBRequestNow")
    fun RequestSERVICE(
        @Query("MerchantId") MerchantId: String,
        @Query("RequestNow_Type") RequestNow_Type: String,
        @Query("RequestNow_Flag") RequestNow_Flag: String
    ): Single<SMSSendingBean>

    @GET("GetGMBWheelOptionUnit")
    fun getUnitDATA(@Query("MerchantId") MerchantId: String): Single<UnitBean>

    /**
     * This read and the delete below take the same two identifiers and both decode into
     * SpinWheelData.
     */
    @GET("GetFSTSGMBMerchantSpinWheelSetup")
    fun getSPINWHEELDATA(
        @Query("MerchantId") MerchantId: String,
        @Query("MerSpinWheelId") MerSpinWheelId: String
    ): Single<SpinWheelData>

    /**
     * Deletion is requested with POST, not DELETE, with both identifiers in the query string.
     */
    @POST("DeleteFSTSGMBMerchantSpinWheelSetup")
    fun getSPINWHEELDELETE(
        @Query("MerchantId") MerchantId: String,
        @Query("MerSpinWheelId") MerSpinWheelId: String
    ): Single<SpinWheelData>

    @Headers("Content-Type: application/json")
    @POST("SetFSTSGMBMerchantSpinWheelSetup")
    fun SPINWHEELSETUPSERVICE(@Body mSPINWHEELSETUP: JsonObject): Single<SpinWheelBean>

    @POST("TicketHistory")
    fun TicketHistorySERVICE(@Query("MerchantId") mMerchant: String): Single<TicketHistoryBean>

    @POST("TicketHistoryDetails")
    fun TicketHistoryDetailSERVICE(@Query("TicketId") TicketId: String): Single<TicketHistoryDetailBean>

    /**
     * Type is added to the query alongside the merchant id and manager number, and the reply is
     * decoded as RequestManagerBean.
     */
    @POST("AlsaZoLockRequestManagerCall")
    fun RequestManagerSERVICE(
        @Query("MerchantId") mMerchant: String,
        @Query("RequestManagerNo") RequestManagerNo: String
        , @Query("Type") Type: String
    ): Single<RequestManagerBean>

    @POST("SMSIntegration/SetFSTSGMBSMSIntegration")
    fun SENDSMSSERVICE(@Body mSMS: JsonObject): Single<SMSSendingBean>

    @GET("SMSIntegration/GetFSTSGMBSMSIntegration")
    fun getSMSINTEGRATIONDATA(
        @Query("MerchantId") MerchantId: String
    ): Single<SMSIntegrationBean>

    /**
     * Takes no parameters, so every call sends an identical request.
     */
    @POST("SMSIntegration/GetFSTSGMBMerchantSMSPackageDetails")
    fun SMSPACKAGESERVICE(): Single<SMSPackageBean>


    /**
     * The distributor, offer and purchase calls that follow return Call rather than Single, so
     * their callers handle responses through execute or a Callback.
     */
    @POST("GetDistributorDetails")
    fun PostGetDistributorDetailsRequestData(@Body mDistributor: JsonObject):Call<GetDistributorDetailsBean>

    @POST("SaveDistributorDetails")
    fun PostSaveDistributorDetailsRequestData(@Body mDistributor: JsonObject):Call<SaveDistributorDetailsBean>

    /**
     * This delete and the offer delete below use HTTP DELETE, with the id in the query string and
     * no body.
     */
    @DELETE("DeleteDistributorDetails")
    fun PostDeleteDistributorDetailsRequestData(@Query("distributorId") distributorId: String):Call<DeleteDistributorDetailsBean>

    @POST("GetDistributorOfferDetails")
    fun PostGetDistributorOfferDetailsRequestData(@Body mDistributor: JsonObject):Call<GetDistributorOfferDetailsBean>

    @POST("SaveDistributorOfferDetails")
    fun PostSaveDistributorOfferDetailsRequestData(@Body mDistributor: JsonObject):Call<SaveDistributorOfferDetailsBean>

    @DELETE("DeleteDistributorOfferDetails")
    fun PostDeleteDistributorOfferDetailsRequestData(@Query("distributorOfferId") distributorOfferId: String):Call<DeleteDistributorOfferDetailsBean>

    @POST("GetMyPurchaseDetails")
    fun PostGetMyPurchaseDetailsRequestData(@Body mDistributor: JsonObject):Call<GetMyPurchaseDetailsBean>

    @POST("SaveMyPurchaseDetails")
    fun PostSaveMyPurchaseDetailsRequestData(@Body mDistributor: JsonObject):Call<SaveMyPurchaseDetailsBean>

    /**
     * Unlike the Call-returning calls around it, this returns a Single, so it fits into an RxJava
     * chain.
     */
    @POST("GenerateOrderIdAndSaveDetailsBeforePayment")
    fun getOredrID(@Body mDistributor: JsonObject):Single<OrderIDBean>

    @POST("PostFSTSGMBMerchantLoanRequestData")
    fun PostFSTSGMBMerchantLoanRequestData(@Body jsonObject: JsonObject): Call<LoanBean>

     @POST("PostFSTSGMBMerchantMSwipeRequestData")
    fun PostFSTSGMBMerchantMachineRequestData(@Body jsonObject: JsonObject): Call<PosMachineBean>

    @POST("FSTSGMBMerchantGoogleProfileRequest")
    fun PostFSTSGMBMerchantGoogleProfileRequest(@Body jsonObject: JsonObject): Call<ChangeInProfileActivityBean>

    /**
     * The multipart/form-data body gets a part named MerchantData from the RequestBody. Each
     * MultipartBody.Part in files is added with the name and headers it was built with. Retrofit
     * skips null values, so a null description, a null array or null entries simply leave those
     * parts out.
     */
    @Multipart
    @POST("SetFSTSGMBMerchantPromoRequestDetails")
    fun REQUESTPROMOSERVICE(@Part("MerchantData") description: RequestBody?, @Part files: Array<MultipartBody.Part?>?): Single<RequestPromoBean>

   @POST("GetMerchantStatusByMerchant")
    fun OauthConsentSERVICE(@Query("MerchantId") mMerchant: String): Single<OauthConsentBean>

    @POST("AlsaZoContactUsDetails")
    fun ContactUsSERVICE(@Query("MerchantId") mMerchant: String): Single<ContactBean>

    @POST("AlsaZoAboutUsDetails")
    fun AboutUsData(@Query("MerchantId") mMerchant: String): Call<ResponseAboutUs>



    /**
     * Both values go in the query string of a GET, and the reply decodes into
     * CreateWebsiteProductActivityBean.
     */
    @GET("GetMerchantWebSiteProduct")
    fun  GetMerchantWebSiteProduct(@Query("MerchantId") MerchantId: String,
                                   @Query("ProductCategory") ProductCategory: String): Call<CreateWebsiteProductActivityBean>
    @GET("GetWebSiteCategorySubCategory")
    fun GetWebSiteCategorySubCategory(@Query("Type") Type: String, @Query("BusinessCategoryId") BusinessCategoryId: String):Call<WebsiteMenuActivityBean>

    /**
     * Deletion here is a GET carrying three query parameters. The trailing comma after the last
     * parameter is valid Kotlin.
     */
    @GET("DeleteMerchantWebSiteProduct")
    fun DeleteMerchantWebSiteProduct(@Query("MerchantId") MerchantId: String,
                                     @Query("ProductId") ProductId: String,
                                     @Query("ProductCategory")ProductCategory: String,

    ): Call<CreateWebsiteProductDeleteActivityBean>

    @GET("GetMerchantWebSiteMenu")
    fun GetMerchantWebSiteMenu(@Query("MerchantId")MerchantId:String):Call<ResponseWebSiteMenuImage>

    /**
     * Exactly six file parts are required, and their types are non-null, so a caller must always
     * supply six MultipartBody.Part values.
     */
    @Multipart

    @POST("CreateWebsiteMenu")
    fun CreateWebsiteMenu(@Part("WebSiteMenuData")description: RequestBody,
                                          @Part file1: MultipartBody.Part,
                                          @Part file2: MultipartBody.Part,
                                          @Part file3: MultipartBody.Part,
                                          @Part file4: MultipartBody.Part,
                                          @Part file5: MultipartBody.Part,
                                          @Part file6: MultipartBody.Part): Call<WebsiteMenuPublishActivityBean>


    /**
     * Posts to the same CreateWebsiteMenu path as the method above, but with only the
     * WebSiteMenuData part and no files.
     */
    @Multipart
    @POST("CreateWebsiteMenu")
    fun DeleteWebsiteMenu(@Part("WebSiteMenuData")description: RequestBody): Call<WebsiteMenuPublishActivityBean>


    /**
     * Sends one data part named WebSiteProduct plus exactly one non-null file part.
     */
    @Multipart
    @POST("AddMerchantWebSiteProduct")
    fun AddMerchantWebSiteProduct(@Part("WebSiteProduct")description: RequestBody,
                                  @Part file1: MultipartBody.Part): Call<CreateWebsiteProductSaveActivityBean>


    /**
     * This call and the loyal-customer call below take the same kind of JSON body and decode into
     * MyCustomerBean; they differ only in path.
     */
    @POST("GetGMBCustomerDetails")
    fun GetGMBCustomerDetails(@Body jsonBody: JsonObject): Single<MyCustomerBean>

    @POST("GetGMBLoyalCustomerDetails")
    fun GetGMBLoyalCustomerDetails(@Body jsonBody: JsonObject): Single<MyCustomerBean>

 /**
  * upgradePlanId is sent as a query parameter beside MerchantId, and the reply decodes into
  * PackageUpgradeBean.
  */
 @GET("GetFSTSpackagedetails")
    fun getPackageUpgradeDATA(@Query("MerchantId") mUpgrade: String,
                              @Query("upgradePlanId") upgradePlanId: String): Single<PackageUpgradeBean>

}
