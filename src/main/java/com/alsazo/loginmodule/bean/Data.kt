/*
 * Carries role, owner, business, package and payment details as Gson-mapped fields. Properties
 * without SerializedName use their own names as JSON keys, while annotated ones map capitalized
 * keys onto lowercase-first properties.
 */
package com.alsazo.loginmodule.bean

import com.google.gson.annotations.SerializedName

class Data {
    var FK_Role_Id: String = ""

    var RoleName: String = ""

    /**
     * Gson reads and writes this property under the key MerchantId rather than under the property
     * name.
     */
    @SerializedName("MerchantId")
    var merchantId: String = ""


    var ID: String = ""

    @SerializedName("Owner_MobNo")
    var owner_MobNo: String = ""

    @SerializedName("Owner_EmailId")
    var owner_EmailId: String = ""

    @SerializedName("Owner_Name")
    var owner_Name: String = ""

    var ImageUrl: String = ""

    @SerializedName("BusinessName")
    var businessName: String = ""

    @SerializedName("BusinessCatName")
    var businessCatName: String = ""

    var SubCatName: String = ""

    @SerializedName("BusinessAddress")
    var businessAddress: String = ""

    var Gender: String = ""

    var PollingTimeInterval: String = ""

    var OTPValue: String = ""

    var CompanyId: String = ""

    var DateOfJoin: String = ""

    /**
     * IsPaymentDone is the only Boolean field, while IsAuditApprovalDone is a string and must be
     * compared as text.
     */
    var IsPaymentDone: Boolean = false

    var Rate: String = ""

    var PackageName: String = ""

    var PaymentTermName: String = ""

    var PK_Employee_Id: String = ""

    var IsAuditApprovalDone: String=""

    var PK_PackageId: String=""

    var PK_PaymentTermId: String=""

}
