/*
 * Redraws the maps-and-search chart when the map checkbox toggles. For each of the two series it
 * chooses between the real entries and emptyEntries, the list PerformanceObserver creates and
 * never fills, so an unchecked series is passed as empty.
 */
package com.alsazo.gmbperformance.view

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.github.mikephil.charting.data.Entry
import com.alsazo.R

class MapCheckedChangeListener(private val performanceObserver: PerformanceObserver,
                                  private val maps: ArrayList<Entry>,
                                  private val search: ArrayList<Entry>,
                                  private val xAxisValues: ArrayList<String>,
                                  private val emptyEntries: ArrayList<Entry>) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The map box's new state picks the first argument, and the search checkbox's current
        // state picks the second; for example, map unchecked with search checked gives
        // setData(emptyEntries, search, xAxisValues).
        if(isChecked){
            if(performanceObserver.activity.findViewById<AppCompatCheckBox>(R.id.checkbox_search).isChecked){
                performanceObserver.activity.setData(maps,search,xAxisValues)
            }else{
                performanceObserver.activity.setData(maps, emptyEntries,xAxisValues)
            }
        }else{
            if(performanceObserver.activity.findViewById<AppCompatCheckBox>(R.id.checkbox_search).isChecked){
                performanceObserver.activity.setData(emptyEntries,search,xAxisValues)
            }else{
                performanceObserver.activity.setData(emptyEntries,emptyEntries,xAxisValues)
            }
        }
    }
}
