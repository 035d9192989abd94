/*
 * One payment term offered for the upgrade, with its id, its name and integer rate and discount
 * values.
 */
package com.alsazo.packageupgrade.bean

data class UpgradePlanPaymentTermListData(val FK_PaymentTermId:Int
                                          , var paymentTermName:String,
                                          var packageRate:Int
                                          , var packageDiscountRate:Int)
