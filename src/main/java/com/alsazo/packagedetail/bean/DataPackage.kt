/*
 * Response payload that pairs the current package with the list of other packages.
 */
package com.alsazo.packagedetail.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class DataPackage {
    /**
     * Both keys are capitalised in the JSON.
     */
    @SerializedName("CurrentPackageDetails") var currentPackageDetails: CurrentPackageDetailsBean = CurrentPackageDetailsBean()
    @SerializedName("OtherPackageDetails") var otherPackageDetails: ArrayList<OtherPackageDetailsData> = ArrayList()

}
