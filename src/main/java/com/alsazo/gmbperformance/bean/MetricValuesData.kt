/*
 * Holds a metric name, its total, and per-time values; dimensionalValues is lateinit and throws if
 * read unassigned.
 */
package com.alsazo.gmbperformance.bean

class MetricValuesData {

    internal var metric = ""

    internal var totalValue = DimensionalValuesData()

    internal lateinit var dimensionalValues: ArrayList<DimensionalValuesData>
}
