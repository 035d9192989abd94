/*
 * Wraps each backend request as a method that passes its arguments straight to a Retrofit service
 * interface and returns the resulting RxJava Single without subscribing to it, so nothing is sent
 * until the caller subscribes. Most methods go through RetrofitClient.apiInterface. The gmb and
 * googleToken methods go through GMBRetrofitClient.getGmbapiInterface(), and APPVersion uses
 * RetrofitClient.apiGMBStatusInterface. Every call uses a safe call, so when the interface is null
 * the method returns null instead of throwing. Callers must therefore handle both a null Single
 * and an error emitted by it. No method reads or writes instance state, so calls need no set
 * order.
 */
package com.alsazo.packagehistory.model

import com.alsazo.claimbenefit.bean.ClaimBenifitBean
import com.alsazo.contactus.bean.ContactBean
import com.alsazo.contactus.bean.RequestManagerBean
import com.alsazo.dashboard.bean.PromoBean
import com.alsazo.dashboard.orderID_model.OrderIDBean
import com.alsazo.gmbapproval.bean.GMBApprovalBean
import com.alsazo.gmbperformance.bean.GoogleAccountBean
import com.alsazo.gmbperformance.bean.PerformanceData
import com.alsazo.gmbperformance.repository.GMBRetrofitClient
import com.alsazo.googlelogin.bean.Account
import com.alsazo.googlelogin.bean.GoogleBean
import com.alsazo.googlelogin.bean.Locations
import com.alsazo.googlelogin.bean.TokenBean
import com.alsazo.loginmodule.VersionModule.bean.VersionBean
import com.alsazo.loginmodule.bean.User
import com.alsazo.model.ServicesSetterGetter
import com.alsazo.mycustomer.bean.MyCustomerBean
import com.alsazo.oauthscreen.bean.OauthConsentBean
import com.alsazo.packagedetail.bean.PackageDetailBean
import com.alsazo.packageupgrade.bean.PackageUpgradeBean
import com.alsazo.promo.bean.RequestPromoBean
import com.alsazo.retrofit.RetrofitClient
import com.alsazo.smsintegration.bean.SMSIntegrationBean
import com.alsazo.smsintegration.bean.SMSPackageBean
import com.alsazo.smsintegration.bean.SMSSendingBean
import com.alsazo.spinwheel.bean.SpinWheelBean
import com.alsazo.spinwheel.bean.SpinWheelData
import com.alsazo.spinwheel.bean.UnitBean
import com.alsazo.tickethistory.bean.TicketHistoryBean
import com.alsazo.tickethistory.bean.TicketHistoryDetailBean
import com.google.gson.JsonObject

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Retrofit

class MainModel {

    private var mRetrofit: Retrofit? = null

    /**
     * The merchantID goes out unchanged, and the Single emits one ServicesSetterGetter or an
     * error.
     */
    fun fetchPaymentHistory(merchantID: String): Single<ServicesSetterGetter>? {

        return RetrofitClient.apiInterface?.fetchPaymentHistory(merchantID);
    }

    /**
     * The JsonObject is sent exactly as the caller built it, because this layer adds no fields and
     * does no checks. Login, OTPVERIFICATION, generateOTP and interestedService all yield a User.
     */
    fun Login(jsonData: JsonObject): Single<User>? {

        return RetrofitClient.apiInterface?.getLOGINSERVICE(jsonData);
    }

    /**
     * The mobile and otp values are forwarded in this order, so the interface's parameter order
     * decides how each one is sent.
     */
    fun OTPVERIFICATION(mobile: String,otp: String): Single<User>? {

        return RetrofitClient.apiInterface?.getOTPVERIFYSERVICE(mobile,otp);
    }

    fun generateOTP(mobile: String): Single<User>? {

        return RetrofitClient.apiInterface?.getOTPSERVICE(mobile);
    }

    fun interestedService(jsonData: JsonObject): Single<User>? {

        return RetrofitClient.apiInterface?.INTERESTEDSERVICE(jsonData);
    }
    fun googleVerification(jsonData: JsonObject): Single<GoogleBean>? {

        return RetrofitClient.apiInterface?.getGOOGLELOGINSERVICE(jsonData);
    }

    /**
     * Both apiRequest and files may be null, and the array may hold null parts. All of them are
     * forwarded as given, so any null handling is left to the interface.
     */
    fun requestPromo(apiRequest: RequestBody?, files: Array<MultipartBody.Part?>?): Single<RequestPromoBean>? {

        return RetrofitClient.apiInterface?.REQUESTPROMOSERVICE(apiRequest,files);
    }

    fun Dashboard(merchantID: String): Single<PromoBean>? {

        return RetrofitClient.apiInterface?.getPromoImage(merchantID);
    }

    fun spinwheelsetup(jsonData: JsonObject): Single<SpinWheelBean>? {

        return RetrofitClient.apiInterface?.SPINWHEELSETUPSERVICE(jsonData);
    }

    /**
     * This shares its arguments and its SpinWheelData result type with GetSpinWheelDelete. Only
     * the interface method called differs, so swapping the two would turn a fetch into a delete.
     */
    fun GetSpinWheelData(merchantID: String,MerSpinWheelId: String): Single<SpinWheelData>? {

        return RetrofitClient.apiInterface?.getSPINWHEELDATA(merchantID,MerSpinWheelId);
    }

    fun GetSpinWheelDelete(merchantID: String,MerSpinWheelId: String): Single<SpinWheelData>? {

        return RetrofitClient.apiInterface?.getSPINWHEELDELETE(merchantID,MerSpinWheelId);
    }

    /**
     * This differs from GetMyLoyalCustomerData only in the endpoint it calls. Both take a
     * caller-built JsonObject and yield a MyCustomerBean.
     */
    fun GetMyCustomerData(jsonData: JsonObject): Single<MyCustomerBean>? {

        return RetrofitClient.apiInterface?.GetGMBCustomerDetails(jsonData);
    }

    fun GetMyLoyalCustomerData(jsonData: JsonObject): Single<MyCustomerBean>? {

        return RetrofitClient.apiInterface?.GetGMBLoyalCustomerDetails(jsonData);
    }

    fun SMSIntegrationData(merchantID: String): Single<SMSIntegrationBean>? {

        return RetrofitClient.apiInterface?.getSMSINTEGRATIONDATA(merchantID);
    }

    /**
     * SMSSending, BUYSMSPACK, LOCKPAYMENTDETAILS and LOCKPAYMENTDATA all return a SMSSendingBean,
     * so their callers parse the same response shape.
     */
    fun SMSSending(jsonData: JsonObject): Single<SMSSendingBean>? {

        return RetrofitClient.apiInterface?.SENDSMSSERVICE(jsonData);
    }
    fun BUYSMSPACK(jsonData: JsonObject): Single<SMSSendingBean>? {

        return RetrofitClient.apiInterface?.BUYSMSPACKSERVICE(jsonData);
    }
    /**
     * This takes no merchant or body, so the request is the same on every call.
     */
    fun SMSPackageData(): Single<SMSPackageBean>? {

        return RetrofitClient.apiInterface?.SMSPACKAGESERVICE();
    }

    fun GMBAPPROVALData(merchantID: String): Single<GMBApprovalBean>? {

        return RetrofitClient.apiInterface?.getGMBAPPROVALDATA(merchantID);
    }

    fun ClaimBenifitData(merchantID: String): Single<ClaimBenifitBean>? {

        return RetrofitClient.apiInterface?.getClaimBenifitDATA(merchantID);
    }
    fun ClaimBenifitVideoData(merchantID: String): Single<ClaimBenifitBean>? {

        return RetrofitClient.apiInterface?.getClaimBenifitVideoDATA(merchantID);
    }

    fun PackageDetailData(merchantID: String): Single<PackageDetailBean>? {

        return RetrofitClient.apiInterface?.getPackageDetailBenifitsDATA(merchantID);
    }

    fun PackageUpgradeData(merchantID: String,packageupgradeID: String): Single<PackageUpgradeBean>? {

        return RetrofitClient.apiInterface?.getPackageUpgradeDATA(merchantID,packageupgradeID);
    }

    fun TicketHistoryData(merchantID: String): Single<TicketHistoryBean>? {
        return RetrofitClient.apiInterface?.TicketHistorySERVICE(merchantID);
    }

    /**
     * Like TicketHistoryData, this is keyed by merchantID alone.
     */
    fun TicketHistoryDetailData(merchantID: String): Single<TicketHistoryDetailBean>? {
        return RetrofitClient.apiInterface?.TicketHistoryDetailSERVICE(merchantID);
    }

    fun OauthConsentData(merchantID: String): Single<OauthConsentBean>? {
        return RetrofitClient.apiInterface?.OauthConsentSERVICE(merchantID);
    }

    fun ContactData(merchantID: String): Single<ContactBean>? {
        return RetrofitClient.apiInterface?.ContactUsSERVICE(merchantID);
    }

    /**
     * All three strings are passed positionally in the same order they appear in this method's
     * signature.
     */
    fun RequestManagerData(merchantID: String,managerNumber: String,type: String): Single<RequestManagerBean>? {
        return RetrofitClient.apiInterface?.RequestManagerSERVICE(merchantID, managerNumber,type);
    }
    fun GoogleAccountData(merchantID: String): Single<GoogleAccountBean>? {
        return RetrofitClient.apiInterface?.GoogleAccountSERVICE(merchantID);
    }

    /**
     * The interface is looked up through getGmbapiInterface() on every call rather than kept in
     * this class. The token goes first, ahead of the JSON body.
     */
    fun gmbperformance(token: String, jsonData: JsonObject): Single<PerformanceData>? {
        return GMBRetrofitClient.getGmbapiInterface()?.GMBPERFORMANCESERVICE(token, jsonData)
    }

    fun gmbAccount(token: String): Single<Account>? {
        return GMBRetrofitClient.getGmbapiInterface()?.ACCOUNTSERVICE(token)
    }

    /**
     * The arguments are swapped on the way through: url goes before token in LOCATIONSERVICE,
     * unlike this method's signature. The swap has to be kept if either signature changes.
     */
    fun gmbLocation(token: String, url: String): Single<Locations>? {
        return GMBRetrofitClient.getGmbapiInterface()?.LOCATIONSERVICE(url, token)
    }

    /**
     * This builds an OAuth 2.0 token request. The URL comes from GMBRetrofitClient.tokenUrl() on
     * each call, the grant type is fixed to "authorization_code", and the caller's code, clientId
     * and clientSecret are passed in order. A fixed empty string fills the slot just before the
     * grant type.
     */
    fun googleToken(code: String, clientId: String, clientSecret: String): Single<TokenBean>? {
        return GMBRetrofitClient.getGmbapiInterface()?.TOKENSERVICE(GMBRetrofitClient.tokenUrl(), code, clientId, clientSecret, "", "authorization_code")
    }
    fun LOCKPAYMENTDETAILS(jsonData: JsonObject): Single<SMSSendingBean>? {

        return RetrofitClient.apiInterface?.LOCKPAYMENT(jsonData);
    }
    fun LOCKPAYMENTDATA(jsonData: JsonObject): Single<SMSSendingBean>? {

        return RetrofitClient.apiInterface?.LOCKPAYMENTDATA(jsonData);
    }
    /**
     * The merchantID goes out unchanged, and the Single emits a UnitBean.
     */
    fun unitDataDETAILS(merchantID: String): Single<UnitBean>? {

        return RetrofitClient.apiInterface?.getUnitDATA(merchantID);
    }

    /**
     * The caller-built JsonObject goes to getOredrID unchanged.
     */
    fun OrderIDDEtails(jsonData: JsonObject): Single<OrderIDBean>? {

        return RetrofitClient.apiInterface?.getOredrID(jsonData);
    }
    /**
     * This is the only method that uses apiGMBStatusInterface, so it can reach a different
     * endpoint from the other RetrofitClient calls. The five strings are passed in signature
     * order.
     */
    fun APPVersion(UserId: String, CurrentVersion: String,IMEINo: String,OSType: String,AppName: String): Single<VersionBean>? {

        return RetrofitClient.apiGMBStatusInterface?.getVersionSERVICE2(UserId, CurrentVersion,IMEINo,OSType,AppName);
    }


}
