/*
 * Answers each toggle of the photos checkbox, which PerformanceObserver wires up, by calling
 * setDataAction with the four shared action series and the labels, in web, direction, phone, photo
 * view order.
 */
package com.alsazo.gmbperformance.view

import android.widget.CompoundButton
import com.github.mikephil.charting.data.Entry

class PhotosCheckedChangeListener(private val performanceObserver: PerformanceObserver,
                                    private val web: ArrayList<Entry>,
                                    private val direction: ArrayList<Entry>,
                                    private val phone: ArrayList<Entry>,
                                    private val photoView: ArrayList<Entry>,
                                    private val xAxisValues: ArrayList<String>) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The same lists go out whether the box was checked or cleared.
        performanceObserver.activity.setDataAction(web,direction,phone,photoView,xAxisValues)
    }
}
