/*
 * Holds a start time as a string, which is empty until set.
 */
package com.alsazo.gmbperformance.bean

class TimeRange {

    internal var startTime = ""

}
