/*
 * Builds a fixed, hardcoded list of PackageDataModel entries that all share one login icon.
 */
package com.alsazo.mycustomer.model

import com.alsazo.R
import com.alsazo.mycustomer.bean.PackageDataModel

class Helper {

    companion object {

        /**
         * Each call returns a new list of five entries; argument order is icon, codeName,
         * versionName, apiLevel, so the dates go into codeName.
         */
        fun getVersionsList(): ArrayList<PackageDataModel>{
            val list: ArrayList<PackageDataModel> = ArrayList()

            list.add(PackageDataModel(R.drawable.ic_login,"21/05/2021","Alex","3"))
            list.add(PackageDataModel(R.drawable.ic_login,"22/05/2021","Alix","4"))
            list.add(PackageDataModel(R.drawable.ic_login,"23/05/2021","Sam Taylor","5 - 7"))
            list.add(PackageDataModel(R.drawable.ic_login,"24/05/2021","Jordan","8"))
            list.add(PackageDataModel(R.drawable.ic_login,"25/05/2021","kim","9 - 10"))

            return list
        }

    }
}
