package com.alsazo.packagedetail.bean

import java.util.ArrayList

/**
 * Holds no dates or expiry state, unlike CurrentPackageDetailsBean.
 */
class OtherPackageDetailsData {
    var packageName: String = ""
    var packageId: String = ""
    var Price: String = ""
    var CombinedPackagesName: String = ""
    var otherMyPrivilegeDetails=ArrayList<MyPrivilegeDetailsData>()
}
