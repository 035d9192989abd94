/*
 * Turns each PerformanceData emission into chart series and draws them through the activity. From
 * the first location it builds one Entry list per metric, plus day labels from the map-view start
 * times. It then calls setData and setDataAction and attaches six checkbox listeners that hold the
 * same lists, so later toggles redraw from this emission's data.
 */
package com.alsazo.gmbperformance.view

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import com.github.mikephil.charting.data.Entry
import com.alsazo.R
import com.alsazo.gmbperformance.bean.PerformanceData
import java.text.SimpleDateFormat
import java.util.Date

class PerformanceObserver(val activity: GMBPerformanceActivity) : Observer<PerformanceData> {
    /**
     * SimpleDateFormat without a Locale follows the device's default locale, so the month
     * abbreviations in the labels vary with it.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onChanged(performance: PerformanceData) {
        val maps = ArrayList<Entry>()
        val search = ArrayList<Entry>()
        // Never filled; the listeners pass it in place of a series whose box is unchecked.
        val emptyEntries = ArrayList<Entry>()
        val web = ArrayList<Entry>()
        val phone = ArrayList<Entry>()
        val direction = ArrayList<Entry>()
        val photoView = ArrayList<Entry>()
        val allVisit = ArrayList<Entry>()
        // Separate counters give each metric its own x sequence starting at 0, so day i lines up
        // across series only by position.
        var mapsX = 0
        var searchX = 0
        var webX = 0
        var phoneX = 0
        var directionX = 0
        var photoViewX = 0
        val xAxisValues = ArrayList<String>()

        // Only the first location is read; if locationMetrics is empty, nothing is added and the
        // draws below receive empty lists.
        performance.locationMetrics.takeIf { it.size > 0 }?.get(0)?.metricValues?.forEach { value ->

            value.dimensionalValues.forEach { dimensionalValue ->

                if (value.metric == "VIEWS_MAPS") {
                    // A value that doesn't parse as a float becomes 0F, so the point is kept at 0
                    // rather than skipped.
                    maps.add(Entry(mapsX.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val output = SimpleDateFormat("dd MMM")
                    val date: Date =
                        input.parse(dimensionalValue.timeDimension.timeRange.startTime.replace("T", " ").replace("Z", " "))
                    val dateTime: String = output.format(date)
                    // Labels come only from VIEWS_MAPS, one per map point, so they share the maps
                    // series' x positions.
                    xAxisValues.add(dateTime)
                    mapsX++
                } else if (value.metric == "VIEWS_SEARCH") {
                    search.add(Entry(searchX.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    searchX++
                } else if (value.metric == "ACTIONS_WEBSITE") {
                    web.add(Entry(webX.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    webX++
                } else if (value.metric == "ACTIONS_PHONE") {
                    phone.add(Entry(phoneX.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    phoneX++
                } else if (value.metric == "ACTIONS_DRIVING_DIRECTIONS") {
                    direction.add(Entry(directionX.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    directionX++
                } else if (value.metric == "PHOTOS_VIEWS_MERCHANT") {
                    photoView.add(Entry(photoViewX.toFloat(), dimensionalValue.value.toFloatOrNull() ?: 0F))
                    photoViewX++
                }
            }
        }

        // sum of all actions per day; a day a metric has no value for adds 0
        for(i in phone.indices){
            allVisit.add(Entry(i.toFloat(), phone[i].y+(photoView.getOrNull(i)?.y ?: 0F)+(direction.getOrNull(i)?.y ?: 0F)+(web.getOrNull(i)?.y ?: 0F)))
        }

        activity.setData(maps, search, xAxisValues)
        activity.setDataAction(web, direction, phone, photoView, xAxisValues)


        // setOnCheckedChangeListener replaces the previous listener, so each emission rebinds the
        // boxes to its fresh lists.
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_map).setOnCheckedChangeListener(MapCheckedChangeListener(this,maps,search,xAxisValues,emptyEntries))
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_search).setOnCheckedChangeListener(SearchCheckedChangeListener(this,maps,search,xAxisValues,emptyEntries))

        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_web).setOnCheckedChangeListener(WebCheckedChangeListener(this,web,direction,phone,photoView,xAxisValues))
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_direction).setOnCheckedChangeListener(DirectionCheckedChangeListener(this,web,direction,phone,photoView,xAxisValues))
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_phone).setOnCheckedChangeListener(PhoneCheckedChangeListener(this,web,direction,phone,photoView,xAxisValues))
        activity.findViewById<AppCompatCheckBox>(R.id.checkbox_photos).setOnCheckedChangeListener(PhotosCheckedChangeListener(this,web,direction,phone,photoView,xAxisValues))
    }
}
