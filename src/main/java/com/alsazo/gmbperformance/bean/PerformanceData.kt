/*
 * Top of the performance data tree, holding location metrics in a list that starts empty rather
 * than null.
 */
package com.alsazo.gmbperformance.bean

class PerformanceData {

    internal var locationMetrics: ArrayList<LocationMetricsData> = ArrayList()

}
