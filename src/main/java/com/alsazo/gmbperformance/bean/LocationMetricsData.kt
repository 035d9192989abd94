/*
 * Groups metric values under a location name; metricValues must be assigned before it is read, or
 * the read throws.
 */
package com.alsazo.gmbperformance.bean

class LocationMetricsData {

    internal var locationName = ""

    internal lateinit var metricValues: ArrayList<MetricValuesData>
}
