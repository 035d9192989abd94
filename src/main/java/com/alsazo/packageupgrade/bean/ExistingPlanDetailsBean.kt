package com.alsazo.packageupgrade.bean

/**
 * Every field is a String defaulting to empty; no values are parsed here.
 */
class ExistingPlanDetailsBean
{
    var startDate:String = ""
    var endDate:String = ""
    var packageName:String = ""
    var validDays:String = ""
    var perDayRate:String = ""
    var Balance:String = ""
    var Price:String = ""
}
