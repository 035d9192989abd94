/*
 * Holds result, message and description text, each empty by default and visible only within the
 * module.
 */
package com.alsazo.googlelogin.bean

class GoogleBean { /*Google login*/
    internal var Result: String = ""

    internal var Message: String = ""

    internal var Description: String = ""
}
