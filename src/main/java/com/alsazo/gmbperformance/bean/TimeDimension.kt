/*
 * Wraps a time range that is created empty, so it is never null.
 */
package com.alsazo.gmbperformance.bean

class TimeDimension {

    internal var timeRange = TimeRange()
}
