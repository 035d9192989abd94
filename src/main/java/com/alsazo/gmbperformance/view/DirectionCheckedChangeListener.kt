package com.alsazo.gmbperformance.view

import android.widget.CompoundButton
import com.github.mikephil.charting.data.Entry

class DirectionCheckedChangeListener<T>(private val performanceObserver: PerformanceObserver<T>,
                                  private val value1: ArrayList<Entry>,
                                  private val value2: ArrayList<Entry>,
                                  private val value3: ArrayList<Entry>,
                                  private val value4: ArrayList<Entry>,
                                  private val xAxisValues: ArrayList<String>) : CompoundButton.OnCheckedChangeListener {
    /**
     * isChecked is unused. The same four lists go out on every change: web, direction, phone,
     * photoView, in that order.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        performanceObserver.activity.setDataAction(value1,value2,value3,value4,xAxisValues)
    }
}
