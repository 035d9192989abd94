package com.alsazo.gmbperformance.view

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import com.github.mikephil.charting.data.Entry
import com.alsazo.R
import com.alsazo.gmbperformance.bean.PerformanceData
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Turns one PerformanceData update into chart series and rebinds all six checkboxes to the new
 * lists each time it fires.
 */
class PerformanceObserver<T>(val activity: GMBPerformanceActivity) : Observer<PerformanceData> {
    @SuppressLint("SimpleDateFormat")
    override fun onChanged(performance: PerformanceData) {
        val value1 = ArrayList<Entry>()
        val value2 = ArrayList<Entry>()
        val emptyEntries = ArrayList<Entry>()
        val web = ArrayList<Entry>()
        val phone = ArrayList<Entry>()
        val direction = ArrayList<Entry>()
        val photoView = ArrayList<Entry>()
        val allVisit = ArrayList<Entry>()
        // Each metric has its own counter, so every series starts at x = 0 and steps by one per
        // dimensional value.
        var key = 0
        var key1 = 0
        var key2 = 0
        var key3 = 0
        var key4 = 0
        var key5 = 0
        val xAxisValues = ArrayList<String>()

        // Only the first location is read. An empty list leaves every series empty, but both
        // charts are still set below.
        performance.locationMetrics.takeIf { it.size > 0 }?.get(0)?.metricValues?.forEach { value ->

            value.dimensionalValues.forEach { dimensionalValue ->

                if (value.metric == "VIEWS_MAPS") {
                    // A non-numeric value is plotted as 0 instead of throwing.
                    value1.add(Entry(key.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val output = SimpleDateFormat("dd MMM")
                    // The ISO start time becomes "yyyy-MM-dd HH:mm:ss " with a trailing space,
                    // which parse ignores. Any other shape throws ParseException.
                    val date: Date =
                        input.parse(dimensionalValue.timeDimension.timeRange.startTime.replace("T", " ").replace("Z", " "))
                    val dateTime: String = output.format(date)
                    // Labels come only from VIEWS_MAPS, so the other series line up with them by
                    // index alone.
                    xAxisValues.add(dateTime)
                    key++
                } else if (value.metric == "VIEWS_SEARCH") {
                    value2.add(Entry(key1.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    key1++
                } else if (value.metric == "ACTIONS_WEBSITE") {
                    web.add(Entry(key2.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    key2++
                } else if (value.metric == "ACTIONS_PHONE") {
                    phone.add(Entry(key3.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    key3++
                } else if (value.metric == "ACTIONS_DRIVING_DIRECTIONS") {
                    direction.add(Entry(key4.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    key4++
                } else if (value.metric == "PHOTOS_VIEWS_MERCHANT") {
                    photoView.add(Entry(key5.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    key5++
                }
            }
        }

        // sum of all actions per day; a day a metric has no value for adds 0
        for(i in phone.indices){
            allVisit.add(Entry(i.toFloat(), phone[i].y+(photoView.getOrNull(i)?.y ?: 0F)+(direction.getOrNull(i)?.y ?: 0F)+(web.getOrNull(i)?.y ?: 0F)))
        }

        activity.setData(value1, value2, xAxisValues)
        activity.setDataAction(web, direction, phone, photoView, xAxisValues)


        // emptyEntries is never filled here. The listeners pass it in place of a hidden series.
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_map).setOnCheckedChangeListener(MapCheckedChangeListener(this,value1,value2,xAxisValues,emptyEntries))
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_search).setOnCheckedChangeListener(SearchCheckedChangeListener(this,value1,value2,xAxisValues,emptyEntries))

        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_web).setOnCheckedChangeListener(WebCheckedChangeListener(this,web,direction,phone,photoView,xAxisValues))
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_direction).setOnCheckedChangeListener(DirectionCheckedChangeListener(this,web,direction,phone,photoView,xAxisValues))
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_phone).setOnCheckedChangeListener(PhoneCheckedChangeListener(this,web,direction,phone,photoView,xAxisValues))
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_photos).setOnCheckedChangeListener(PhotosCheckedChangeListener(this,web,direction,phone,photoView,xAxisValues))
    }
}
