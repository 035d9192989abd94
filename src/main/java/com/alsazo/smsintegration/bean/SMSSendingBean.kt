/*
 * Data class with a message, description and result flag; equality compares all three.
 */
package com.alsazo.smsintegration.bean

data class SMSSendingBean (
        var Message: String,
        var Description: String,
        var Result:Boolean
    )
