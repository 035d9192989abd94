/*
 * Carries one account's name, which is an empty string until it is assigned.
 */
package com.alsazo.googlelogin.bean

class AccountData {
    var name: String = ""
}
