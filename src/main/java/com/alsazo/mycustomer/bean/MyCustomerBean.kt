package com.alsazo.mycustomer.bean

/**
 * Every field starts with a non-null default, so Data is readable without a null check.
 */
class MyCustomerBean {
    var Result: Boolean = false
    var Message: String = ""
    var Description: String = ""
    var Data: MyCustomerData = MyCustomerData()

}
