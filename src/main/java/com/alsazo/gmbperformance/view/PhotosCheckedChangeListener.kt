package com.alsazo.gmbperformance.view

import android.widget.CompoundButton
import com.github.mikephil.charting.data.Entry

class PhotosCheckedChangeListener<T>(private val performanceObserver: PerformanceObserver<T>,
                                    private val value1: ArrayList<Entry>,
                                    private val value2: ArrayList<Entry>,
                                    private val value3: ArrayList<Entry>,
                                    private val value4: ArrayList<Entry>,
                                    private val xAxisValues: ArrayList<String>) : CompoundButton.OnCheckedChangeListener {
    /**
     * isChecked is unused. The call always passes web, direction, phone and photoView in that
     * order, unchanged.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        performanceObserver.activity.setDataAction(value1,value2,value3,value4,xAxisValues)
    }
}
