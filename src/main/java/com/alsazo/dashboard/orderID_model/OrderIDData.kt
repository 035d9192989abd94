/*
 * Order details mapped by Gson from keys spelled like these snake_case names, with amounts held as
 * integers.
 */
package com.alsazo.dashboard.orderID_model

class OrderIDData {
     var amount: Int = 0
    var amount_due: Int = 0
 var amount_paid: Int = 0

   var id: String = ""
    var entity: String = ""
     var currency: String = ""
    var receipt: String = ""
    var offer_id: String = ""
    var status: String = ""
}
