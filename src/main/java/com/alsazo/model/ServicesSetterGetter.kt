package com.alsazo.model

import com.google.gson.annotations.SerializedName

/**
 * All three fields default to null, so Data may be absent.
 */
class ServicesSetterGetter(val Message:String? = null, val Result:String? = null,
		@SerializedName("Data") val data:PaymentData? = null)
