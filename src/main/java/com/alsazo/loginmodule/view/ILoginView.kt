/*
 * Declares the login inputs a view exposes to its view model; only getRegID is declared non-null.
 */
package com.alsazo.loginmodule.view

interface ILoginView
{
    fun getUsername(): String?
    fun getPassword(): String?
    fun getRegID(): String
    fun getDeviceid(): String?
}
