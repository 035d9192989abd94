/*
 * Reply to a manager callback request: success flag and messages.
 */
package com.alsazo.contactus.bean

data class RequestManagerBean(
    var Message: String,
    var Description: String,
    var Result: Boolean
)
