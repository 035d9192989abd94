package com.alsazo.mycustomer.bean

/**
 * All values, including amounts and visit counts, are strings defaulting to empty.
 */
class MyCustomerDataItem {
    var customerId: String = ""
    var name: String = ""
    var mobileNo: String = ""
    var amount: String = ""
    var product: String = ""
    var date: String = ""
    var TotalVisit: String = ""
    var LastVisit: String = ""
}
