/*
 * Pairs a value string with a time dimension; both start as empty objects rather than null.
 */
package com.alsazo.gmbperformance.bean

class DimensionalValuesData {


    internal var value = ""

    internal var timeDimension = TimeDimension()

}
