/*
 * Lets a caller show or hide progress and read the view's email, token, account ID, profile
 * picture and merchant ID strings.
 */
package com.alsazo.googlelogin.view

interface IGoogleLoginView {
    fun showProgress()
    fun hideProgress()
    fun getEmail(): String
    fun getToken(): String
    fun getAccountID(): String
    fun getProfilepicture(): String
    fun getMerchantid(): String
}
