/*
 * Builds a fresh list of five fixed SMS package entries on each call, all using the ic_login
 * drawable.
 */
package com.alsazo.smsintegration.model

import com.alsazo.R
import com.alsazo.smsintegration.bean.PackageDataModel

class Helper {
    companion object {
        fun getVersionsList(): ArrayList<PackageDataModel> {
            val androidVersions = ArrayList<PackageDataModel>()
            // Arguments follow the constructor order: a drawable resource, then three strings,
            // here "200", "1000 SMS @ 20paisa" and "3".
            androidVersions.add(PackageDataModel(R.drawable.ic_login, "200", "1000 SMS @ 20paisa", "3"))
            androidVersions.add(PackageDataModel(R.drawable.ic_login, "300", "2000 SMS @ 20paisa", "4"))
            androidVersions.add(PackageDataModel(R.drawable.ic_login, "500", "5000 SMS @ 20paisa", "5 - 7"))
            androidVersions.add(PackageDataModel(R.drawable.ic_login, "800", "8000 SMS @ 20paisa", "8"))
            androidVersions.add(PackageDataModel(R.drawable.ic_login, "1000", "10000 SMS @ 20paisa", "9 - 10"))

            return androidVersions
        }
    }
}
