package com.alsazo.loginmodule.bean

/**
 * Non-null fields default to empty strings, so a fresh instance has no nulls.
 */
class Data {
    var FK_Role_Id: String = ""

    var RoleName: String = ""

    var MerchantId: String = ""


    var ID: String = ""

    var Owner_MobNo: String = ""

    var Owner_EmailId: String = ""

    var Owner_Name: String = ""

    var ImageUrl: String = ""

    var BusinessName: String = ""

    var BusinessCatName: String = ""

    var SubCatName: String = ""

    var BusinessAddress: String = ""

    var Gender: String = ""

    var PollingTimeInterval: String = ""

    var OTPValue: String = ""

    var CompanyId: String = ""

    var DateOfJoin: String = ""

    /**
     * The only Boolean here; IsAuditApprovalDone, despite its name, is a String.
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
