/*
 * Feeds SMSTemplateData into a spinner and shows each entry's TemplateName in black. Both the
 * closed view and the dropdown rows reuse ArrayAdapter's inflation and then cast the result to
 * TextView, so the layout passed as textViewResourceId must have a TextView as its root.
 */
package com.alsazo.smsintegration.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.alsazo.smsintegration.bean.SMSTemplateData

class SpinAdapter(context: Context, textViewResourceId: Int, private val values: ArrayList<SMSTemplateData>) : ArrayAdapter<SMSTemplateData>(context, textViewResourceId, values) {

    override fun getCount(): Int {
        return values.size
    }

    override fun getItem(position: Int): SMSTemplateData {
        return values[position]
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.setTextColor(Color.BLACK)
        view.setText(values[position].TemplateName)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.setTextColor(Color.BLACK)
        // These are pixel values in left, top, right, bottom order. The text size below is in sp.
        view.setPadding(40, 20, 10, 40)
        // The !! throws if TemplateName is null, while getView passes the null through.
        view.setText(values[position].TemplateName!!)
        view.setTextSize(14.0f)
        return view
    }

    override fun getItemId(position: Int): Long {
        // Positions double as IDs, so IDs are not stable across list changes.
        return position.toLong()
    }
}
