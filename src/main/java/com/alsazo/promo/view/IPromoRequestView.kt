/*
 * Form values the promo request reads; only the merchant ID may be null.
 */
package com.alsazo.promo.view

interface IPromoRequestView {
    fun getMerchantID(): String?
    fun getPromoTitle(): String
    fun getDescription(): String
    fun getStartDate(): String
    fun getEndDate(): String
}
