/*
 * Supplies a fixed set of five package rows built in code, each with the same icon plus a date, a
 * name and a count or range kept as text.
 */
package com.alsazo.spinwheel.model

import com.alsazo.R
import com.alsazo.mycustomer.bean.PackageDataModel

class Helper {
    companion object {
        /**
         * A fresh list is built on each call.
         */
        fun getVersionsList(): ArrayList<PackageDataModel> {
            val list = ArrayList<PackageDataModel>()
            list.add(PackageDataModel(R.drawable.ic_login, "21/05/2021", "Alex", "3"))
            list.add(PackageDataModel(R.drawable.ic_login, "22/05/2021", "Alec", "4"))
            list.add(PackageDataModel(R.drawable.ic_login, "23/05/2021", "Jordan Blake", "5 - 7"))
            list.add(PackageDataModel(R.drawable.ic_login, "24/05/2021", "Morgan", "8"))
            list.add(PackageDataModel(R.drawable.ic_login, "25/05/2021", "casey", "9 - 10"))
            return list
        }
    }
}
