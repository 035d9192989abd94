/*
 * Holds a mutable list of AccountData entries, which starts empty when constructed.
 */
package com.alsazo.googlelogin.bean

class Account {
    var accounts: ArrayList<AccountData>

    init {
        accounts = ArrayList()
    }
}
