package com.alsazo.packageupgrade.bean

/**
 * Both sections default to empty beans, so Data's fields are never null.
 */
class DataPackageUpgrade
{
    var ExistingPlanDetails = ExistingPlanDetailsBean()

    var UpgradePlanDetails = UpgradePlanDetailsBean()
}
