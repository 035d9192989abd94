/*
 * Adapts an ArrayList of DataItem to a spinner, showing each PackageName in black text in both the
 * collapsed view and the drop-down list. The count and items come from the held list, and each
 * item's position serves as its id. Unlike CustomSpinnerAdapter, each view method starts from its
 * own matching base-class view.
 */
package com.alsazo.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.alsazo.model.DataItem

import java.util.ArrayList

class SpinAdapter(context: Context, textViewResourceId: Int, private val values: ArrayList<DataItem>) :
    ArrayAdapter<DataItem>(context, textViewResourceId, values) {

    override fun getCount(): Int { return values.size }

    override fun getItem(position: Int): DataItem? {
        return values[position]
    }

    override fun getItemId(position: Int): Long { return position.toLong() }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base class inflates the row layout or reuses convertView; the cast requires that
        // layout's root to be a TextView.
        val v: TextView = super.getView(position, convertView, parent) as TextView
        v.setTextColor(Color.BLACK)
        v.text = values[position].PackageName
        return v
    }

    override fun getDropDownView(
        position: Int, convertView: View?,
        parent: ViewGroup
    ): View {
        // This uses the drop-down layout, which is the constructor's resource unless
        // setDropDownViewResource changes it.
        val v: TextView = super.getDropDownView(
            position, convertView,
            parent
        ) as TextView
        v.setTextColor(Color.BLACK)
        v.text = values[position].PackageName
        return v
    }
}
