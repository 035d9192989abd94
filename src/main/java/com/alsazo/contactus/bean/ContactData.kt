/*
 * Holds the contact numbers and support timing, each defaulting to empty.
 */
package com.alsazo.contactus.bean

class ContactData {
    var ContactSupportNo = ""
    var ContactSupportTiming = ""
    var LiveChatNo = ""
    var RequestManagerNo = ""

}
