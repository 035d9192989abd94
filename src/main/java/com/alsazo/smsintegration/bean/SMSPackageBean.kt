/*
 * Response with a message, description, result flag and a list of PackageData entries.
 */
package com.alsazo.smsintegration.bean

import java.util.ArrayList

data class SMSPackageBean (
        var Message: String,
        var Description: String,
        var Result:Boolean,
        var Data: ArrayList<PackageData> = ArrayList()
    )
