/*
 * Holds one package entry; every field is a String that defaults to empty.
 */
package com.alsazo.smsintegration.bean

class PackageData {
    var PK_SMSPackageId: String = ""
    var Price: String = ""
    var SMS: String = ""
    var Charge: String = ""
}
