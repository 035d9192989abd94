/*
 * Contact response envelope. Data defaults to a fresh ContactData.
 */
package com.alsazo.contactus.bean

data class ContactBean(
    var Message: String,
    var Description: String,
    var Result: Boolean,
    var Data:ContactData = ContactData()
)
