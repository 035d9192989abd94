/*
 * Redraws the action chart whenever the direction checkbox toggles. It hands the activity's
 * setDataAction the four action series and the day labels that PerformanceObserver built and
 * shared with this listener.
 */
package com.alsazo.gmbperformance.view

import android.widget.CompoundButton
import com.github.mikephil.charting.data.Entry

class DirectionCheckedChangeListener(private val performanceObserver: PerformanceObserver,
                                  private val web: ArrayList<Entry>,
                                  private val direction: ArrayList<Entry>,
                                  private val phone: ArrayList<Entry>,
                                  private val photoView: ArrayList<Entry>,
                                  private val xAxisValues: ArrayList<String>) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // isChecked is ignored, so every toggle passes the same lists.
        performanceObserver.activity.setDataAction(web,direction,phone,photoView,xAxisValues)
    }
}
