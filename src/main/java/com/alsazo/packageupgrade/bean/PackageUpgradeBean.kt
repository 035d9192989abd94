/*
 * Top-level upgrade response: Result picks success or failure, Message carries the error text, and
 * Data defaults to empty sections.
 */
package com.alsazo.packageupgrade.bean

import com.google.gson.annotations.SerializedName

data class PackageUpgradeBean(var Message: String, var Result: Boolean, var Description: String,
                              @SerializedName("Data") var data:DataPackageUpgrade = DataPackageUpgrade())
