/*
 * Contract the approval screen fulfils: supplies a merchant ID and shows or hides progress.
 */
package com.alsazo.gmbapproval.view

interface IGMBApprovalView {

    val merchantID: String

    fun showProgress()

    fun hideProgress()
}
