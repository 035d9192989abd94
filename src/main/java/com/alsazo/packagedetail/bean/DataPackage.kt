package com.alsazo.packagedetail.bean

import java.util.ArrayList

/**
 * Both members start as empty, non-null objects rather than null.
 */
class DataPackage {
    var CurrentPackageDetails: CurrentPackageDetailsBean = CurrentPackageDetailsBean()
    var OtherPackageDetails: ArrayList<OtherPackageDetailsData> = ArrayList()

}
