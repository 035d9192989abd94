package com.alsazo.dashboard.bean

/**
 * Data defaults to an empty Data(), so omitting it still gives non-null lists.
 */
data class PromoBean(

    var Message: String,
    var Description: String,
    var Result: Boolean,
    val Data: Data = Data()

)
