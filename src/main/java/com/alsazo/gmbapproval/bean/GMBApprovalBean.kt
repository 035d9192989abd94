/*
 * Holds the server reply to the approval status request, with its details in Data.
 */
package com.alsazo.gmbapproval.bean

data class GMBApprovalBean(var Message: String,
                           var Description: String,
                           var Result: Boolean,
                           var Data: GMBApprovalData = GMBApprovalData())
