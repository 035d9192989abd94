package com.alsazo.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so partial records are allowed.
 */
data class DataItem (
        @SerializedName("PaymentDate") val paymentDate:String? = null, @SerializedName("PackageName") val packageName:String? = null, val FK_PackageId:String? = null,
        @SerializedName("TransactionAmount") val transactionAmount:String? = null, @SerializedName("TransactionStatus") val transactionStatus:String? = null)
