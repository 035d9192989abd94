/*
 * Holds a response's message, description and success flag, with account data that defaults to an
 * empty GoogleAccountData.
 */
package com.alsazo.gmbperformance.bean

data class GoogleAccountBean
    (

        var Message: String,

        var Description: String,

        var Result: Boolean,

        var Data: GoogleAccountData = GoogleAccountData()
    )
