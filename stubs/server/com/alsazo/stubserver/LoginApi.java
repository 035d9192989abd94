package com.alsazo.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Login and activation (LoginViewModel, GoogleViewModel, OauthConsentViewModel), Google business
 * approval (GMBApprovalViewModel; its call requests go to CustApi's AlsaZoLockRequestManagerCall)
 * and the merchant's Google location (GMBPerformanceViewModel). Merchants are the seed's
 * "merchants"; the OTPs, leads and Google links are kept in the state.
 */
public class LoginApi {

    /** The fields of a merchant that the login bean (loginmodule.bean.Data) reads. */
    private static final String[] MERCHANT_FIELDS = {"MerchantId", "Owner_MobNo", "Owner_EmailId", "Owner_Name",
            "BusinessName", "BusinessCatName", "SubCatName", "BusinessAddress", "Gender", "DateOfJoin", "IsPaymentDone",
            "Rate", "PackageName", "PaymentTermName", "IsAuditApprovalDone", "PK_PackageId", "PK_PaymentTermId"};

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();

    LoginApi(StubServer server) {
        this.server = server;
    }

    void register() {
        String app = StubServer.MERCHANT_APP;
        server.route("POST", app + "FSTSGMBMerchantGenerateOTP", this::generateOtp);
        server.route("POST", app + "FSTSGMBMerchantOTPVerification", this::verifyOtp);
        server.route("POST", app + "FSTSGMBAuthenticateMerchant", this::authenticate);
        server.route("POST", app + "SaveGMBInterested", this::interested);
        server.route("POST", app + "FSTSGMBMerchantLockGoogleLogin", this::lockGoogleLogin);
        server.route("POST", app + "GetMerchantStatusByMerchant", this::merchantStatus);
        server.route("GET", app + "FSTSGMBMerchantGMBApiApproval", this::gmbApproval);
        server.route("POST", app + "GMBAPIResponse/GetMerchantLocationResponseDetails", this::merchantLocation);
    }

    /** A fresh five-digit OTP for the mobile, replacing any earlier one, "sent" by SMS. */
    private Object generateOtp(Request r) {
        String mobile = r.query("LoginId");
        JsonObject merchant = server.find("merchants", "Owner_MobNo", mobile);
        if (merchant == null) return StubServer.reply(false, "This mobile number is not registered", null);
        String otp = String.format("%05d", random.nextInt(100000));
        server.section("otps").addProperty(mobile, otp);
        server.sendSms(mobile, otp + " is your AlsaZo login OTP. Do not share it with anyone.");
        JsonObject data = new JsonObject();
        data.add("Owner_EmailId", merchant.get("Owner_EmailId"));
        return StubServer.reply(true, "OTP sent successfully", data);
    }

    /** The OTP last sent to the mobile; a right one is used up. */
    private Object verifyOtp(Request r) {
        String mobile = r.query("MobileNo");
        JsonObject otps = server.section("otps");
        if (!otps.has(mobile) || !otps.get(mobile).getAsString().equals(r.query("OTP"))) {
            return StubServer.reply(false, "Invalid OTP", null);
        }
        otps.remove(mobile);
        JsonObject data = new JsonObject();
        data.add("MerchantId", server.find("merchants", "Owner_MobNo", mobile).get("MerchantId"));
        return StubServer.reply(true, "OTP verified", data);
    }

    private Object authenticate(Request r) {
        JsonObject merchant = merchant(text(r.json(), "MerchantId"));
        if (merchant == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject data = new JsonObject();
        for (String field : MERCHANT_FIELDS) if (merchant.has(field)) data.add(field, merchant.get(field));
        return StubServer.reply(true, "Login successful", data);
    }

    /** Keeps the lead of someone interested in the service. */
    private Object interested(Request r) {
        JsonObject body = r.json();
        String name = body.has("Name") ? body.get("Name").getAsString().trim() : "";
        String mobile = body.has("MobileNo") ? body.get("MobileNo").getAsString().trim() : "";
        if (name.isEmpty() || mobile.isEmpty()) return StubServer.reply(false, "Please enter your name and mobile number", null);
        JsonObject lead = new JsonObject();
        lead.addProperty("Name", name);
        lead.addProperty("MobileNo", mobile);
        server.list("interestedLeads").add(lead);
        return StubServer.reply(true, "Thank you " + name + ", our team will call you soon", null);
    }

    /**
     * Links the merchant to the Google account, once the access token shows that it was issued for
     * that Google email and the business account is that email's.
     */
    private Object lockGoogleLogin(Request r) {
        JsonObject body = r.json();
        JsonObject merchant = merchant(text(body, "MerchantId"));
        if (merchant == null) return StubServer.reply(false, "Merchant not found", null);
        String email = text(body, "Owner_EmailId");
        JsonObject account = GoogleApi.account(server, text(body, "GoogleAccountID"));
        if (!email.equals(GoogleApi.emailOfToken(server, text(body, "GoogleAccessToken")))
                || account == null || !email.equals(account.get("email").getAsString())) {
            return StubServer.reply(false, "The Google account could not be verified", null);
        }
        JsonObject link = new JsonObject();
        link.addProperty("Owner_EmailId", email);
        link.addProperty("GoogleAccountID", text(body, "GoogleAccountID"));
        link.addProperty("GoogleProfilePicture", text(body, "GoogleProfilePicture"));
        server.section("googleLinks").add(merchant.get("MerchantId").getAsString(), link);
        return StubServer.reply(true, "Google account linked", null);
    }

    /** Whether the merchant is active yet, and the agent looking after the activation. */
    private Object merchantStatus(Request r) {
        JsonObject merchant = merchant(r.query("MerchantId"));
        if (merchant == null) return StubServer.reply(false, "Merchant not found", null);
        JsonObject data = new JsonObject();
        data.add("PK_MerchantId", merchant.get("MerchantId"));
        data.add("Status", merchant.get("Status"));
        data.add("PackageName", merchant.get("PackageName"));
        data.add("PackageId", merchant.get("PK_PackageId"));
        data.add("AgentName", merchant.get("AgentName"));
        data.add("AgentMobileNo", merchant.get("AgentMobileNo"));
        data.add("IsPaymentDone", merchant.get("IsPaymentDone"));
        return StubServer.reply(true, "Success", data);
    }

    private Object gmbApproval(Request r) {
        JsonObject merchant = merchant(r.query("MerchantId"));
        JsonObject approval = server.section("gmbApproval").getAsJsonObject(r.query("MerchantId"));
        if (merchant == null || approval == null) return StubServer.reply(false, "No Google business approval request found", null);
        JsonObject data = approval.deepCopy();
        data.add("BusinessName", merchant.get("BusinessName"));
        data.add("MobileNo", merchant.get("Owner_MobNo"));
        return StubServer.reply(true, "Success", data);
    }

    /** The first business location of the Google account linked to the merchant. */
    private Object merchantLocation(Request r) {
        JsonObject link = server.section("googleLinks").getAsJsonObject(r.query("MerchantId"));
        JsonObject account = link == null ? null : GoogleApi.account(server, link.get("GoogleAccountID").getAsString());
        if (account == null || account.getAsJsonArray("locations").size() == 0) {
            return StubServer.reply(false, "No Google business location is linked", null);
        }
        JsonObject data = new JsonObject();
        data.add("name", account.getAsJsonArray("locations").get(0).getAsJsonObject().get("name"));
        return StubServer.reply(true, "Success", data);
    }

    private JsonObject merchant(String merchantId) {
        return merchantId == null ? null : server.find("merchants", "MerchantId", merchantId);
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
