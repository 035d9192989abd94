/*
 * Groups current dues, package and payment term with an optional list of DataItem payments and a
 * due date.
 */
package com.alsazo.model

import java.util.ArrayList

class PaymentData (
        val CurrentDues:String, val PackageId:String, val PackageName:String, val FK_PaymentTermId:Int, val _PaymentHistory:ArrayList<DataItem>? = null,
        val DueDate:String? = null)
