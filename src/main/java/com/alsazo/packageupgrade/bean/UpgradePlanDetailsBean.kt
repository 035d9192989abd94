/*
 * Describes the offered plan; without annotations, Gson expects keys spelled exactly as these
 * properties, underscore included.
 */
package com.alsazo.packageupgrade.bean

class UpgradePlanDetailsBean
{
    var startDate:String = ""
    var endDate:String = ""
    var packageName:String = ""
    var _upgradePlanPaymentTermList:ArrayList<UpgradePlanPaymentTermListData> = arrayListOf()
}
