/*
 * Supplies the merchant ID that the consent request is made for.
 */
package com.alsazo.oauthscreen.view

interface IOauthConsentView {

    val merchantID: String?
}
