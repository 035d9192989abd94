/*
 * A package offered besides the current one, with its price, combined package names and its own
 * privilege list.
 */
package com.alsazo.packagedetail.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class OtherPackageDetailsData {
    var packageName: String = ""
    var packageId: String = ""
    var Price: String = ""
    @SerializedName("CombinedPackagesName") var combinedPackagesName: String = ""
    var otherMyPrivilegeDetails=ArrayList<MyPrivilegeDetailsData>()
}
