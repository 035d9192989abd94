/*
 * Gson response wrapper holding a result flag, a message and the customer data.
 */
package com.alsazo.mycustomer.bean

import com.google.gson.annotations.SerializedName

class MyCustomerBean {
    @SerializedName("Result") var result: Boolean = false
    @SerializedName("Message") var message: String = ""
    /**
     * Has no annotation, so it maps to the key Description.
     */
    var Description: String = ""
    @SerializedName("Data") var data: MyCustomerData = MyCustomerData()

}
