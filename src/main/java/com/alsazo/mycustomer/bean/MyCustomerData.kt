/*
 * Payload with a total amount and the list of customer rows.
 */
package com.alsazo.mycustomer.bean

class MyCustomerData{
    var totalAmount: String = ""
    var customerData: ArrayList<MyCustomerDataItem> = arrayListOf()

}
