/*
 * Shows Data wheels in a RecyclerView, one wheel_row_item row each, and reports taps through two
 * PublishSubjects. A row tap emits that row's Data on onClickSubject, and a tap on the close image
 * emits it on onClickDelete. Callers subscribe to these subjects to react, and a PublishSubject
 * drops any tap made before a subscription exists.
 */
package com.alsazo.spinwheel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsazo.R
import com.alsazo.spinwheel.bean.Data
import io.reactivex.subjects.PublishSubject

class SpinWheelAdapter (val context: Context, val wheelList: ArrayList<Data>)
    : RecyclerView.Adapter<SpinWheelAdapter.ViewHolder>() {
    var onClickSubject = PublishSubject.create<Data>()
    var onClickDelete = PublishSubject.create<Data>()
    var displayedList : ArrayList<Data> = ArrayList()


    /**
     * Keeps the caller's list object itself, not a copy, so the item count and bindings follow
     * later changes to that list once the adapter is notified.
     */
    init {
        this.displayedList =  wheelList
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // The Rs string is placed directly before MinimumAmount, with no space in between.
            holder.amount?.text=context.resources.getString(R.string.Rs)+displayedList[position].MinimumAmount
            holder.status?.text=displayedList[position].ApprovedStatus
            holder.date?.text=displayedList[position].CreatedDatetime

            // Wheels are numbered from 1 in the list
            val number=(position+1)
                // Position 0 shows as the wheel string, a space, then 1.
                holder.wheelnumber?.text=context.resources.getString(R.string.wheel) + " " + number
            // Listeners are set on every bind, replacing the ones a recycled row had before.
            holder.itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickSubject.onNext(displayedList[position])
                }
            })
            holder.delete?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickDelete.onNext(displayedList[position])
                }
            })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wheel_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return displayedList.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById returns null when the id is absent, which is why these fields are nullable
         * and the bind code uses safe calls.
         */
        val date: TextView? = itemView.findViewById<TextView>(R.id.wheel_createddate)
        val status: TextView? = itemView.findViewById<TextView>(R.id.wheel_status)
        val amount: TextView? =itemView.findViewById<TextView>(R.id.wheel_amount)
        val wheelnumber: TextView? =itemView.findViewById<TextView>(R.id.wheel_number)
        val delete: ImageView? =itemView.findViewById<ImageView>(R.id.close)
    }
}
