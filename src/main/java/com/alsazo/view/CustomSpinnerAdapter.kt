/*
 * Adapts a list of DataItem to spinner rows that show each item's PackageName, both in the closed
 * spinner and in its drop-down. The count and items come straight from the constructor list, and
 * each item's position serves as its id.
 */
package com.alsazo.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.alsazo.model.DataItem

class CustomSpinnerAdapter(context: Context, textViewResourceId: Int, val list: List<DataItem>) :
    ArrayAdapter<DataItem>(context, textViewResourceId, list) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): DataItem? {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The closed view is built from the base drop-down view, so both look alike. The cast
        // assumes the row layout's root is a TextView.
        val label = super.getDropDownView(position, convertView, parent) as TextView
        // Setting PackageName here replaces ArrayAdapter's default toString text.
        label.text = list[position].PackageName

        return label
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val label = super.getDropDownView(position, convertView, parent) as TextView
        label.text = list[position].PackageName
        return label
    }
}
