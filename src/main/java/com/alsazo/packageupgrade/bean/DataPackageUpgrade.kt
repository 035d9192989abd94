/*
 * Holds the existing and upgrade plan sections of the upgrade response, which Gson fills from
 * capitalized JSON keys.
 */
package com.alsazo.packageupgrade.bean

import com.google.gson.annotations.SerializedName

class DataPackageUpgrade
{
    @SerializedName("ExistingPlanDetails") var existingPlanDetails = ExistingPlanDetailsBean()

    @SerializedName("UpgradePlanDetails") var upgradePlanDetails = UpgradePlanDetailsBean()
}
