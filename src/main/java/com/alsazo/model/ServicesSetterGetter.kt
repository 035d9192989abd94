/*
 * Wraps a message, a result string and optional PaymentData, all nullable.
 */
package com.alsazo.model

class ServicesSetterGetter(val Message:String? = null, val Result:String? = null,
		val Data:PaymentData? = null)
