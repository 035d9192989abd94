/*
 * Builds a fixed in-memory list of package entries for the packagedetail code. Every entry uses
 * the same ic_login drawable and three display strings, so no network or storage is involved.
 */
package com.alsazo.packagedetail

import com.alsazo.R

class HelperDetails {
    companion object {
        /**
         * A new ArrayList is built on each call, so callers can change it without affecting later
         * calls. It holds ten entries, and entries six to ten repeat the first five in the same
         * order.
         */
        fun getVersionsList(): ArrayList<PackageDetailDataModel> {
            val dataList = ArrayList<PackageDetailDataModel>()
            // Arguments map by position: "200" goes to codeName, "1000 SMS @ 20paisa" to
            // versionName and "3" to apiLevel. All are kept as strings, so a range such as "5 - 7"
            // needs no parsing.
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "200",
                    "1000 SMS @ 20paisa",
                    "3"
                )
            )
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "300",
                    "2000 SMS @ 20paisa",
                    "4"
                )
            )
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "500",
                    "5000 SMS @ 20paisa",
                    "5 - 7"
                )
            )
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "800",
                    "8000 SMS @ 20paisa",
                    "8"
                )
            )
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "1000",
                    "10000 SMS @ 20paisa",
                    "9 - 10"
                )
            )
            // From here the first five entries repeat, giving the order 200, 300, 500, 800, 1000,
            // 200, 300, 500, 800, 1000.
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "200",
                    "1000 SMS @ 20paisa",
                    "3"
                )
            )
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "300",
                    "2000 SMS @ 20paisa",
                    "4"
                )
            )
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "500",
                    "5000 SMS @ 20paisa",
                    "5 - 7"
                )
            )
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "800",
                    "8000 SMS @ 20paisa",
                    "8"
                )
            )
            dataList.add(
                PackageDetailDataModel(
                    R.drawable.ic_login,
                    "1000",
                    "10000 SMS @ 20paisa",
                    "9 - 10"
                )
            )
            return dataList
        }
    }
}
