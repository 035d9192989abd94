/*
 * Holds one payment record as nullable strings, each defaulting to null.
 */
package com.alsazo.model

data class DataItem (
        val PaymentDate:String? = null, val PackageName:String? = null, val FK_PackageId:String? = null,
        val TransactionAmount:String? = null, val TransactionStatus:String? = null)
