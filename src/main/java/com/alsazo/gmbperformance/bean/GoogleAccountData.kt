/*
 * Holds an account name, which is an empty string until set.
 */
package com.alsazo.gmbperformance.bean

class GoogleAccountData {

    var name = ""

}
