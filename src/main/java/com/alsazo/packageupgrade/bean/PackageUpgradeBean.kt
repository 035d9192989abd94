package com.alsazo.packageupgrade.bean

/**
 * Data defaults to an empty DataPackageUpgrade when not passed to the constructor.
 */
data class PackageUpgradeBean(var Message: String, var Result: Boolean, var Description: String,
                              var Data:DataPackageUpgrade = DataPackageUpgrade())
