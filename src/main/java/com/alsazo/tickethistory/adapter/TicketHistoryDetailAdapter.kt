/*
 * Lists the detail entries of one ticket in a RecyclerView, with one row for each
 * TicketHistoryDetailData. It uses the history_date, history_subject and history_status view ids
 * but binds Summary into the subject view and CreatedBy into the status view. Taps emit the row's
 * entry on onClickSubject, and odd rows are shaded light gray.
 */
package com.alsazo.tickethistory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsazo.R
import com.alsazo.tickethistory.bean.TicketHistoryDetailData

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class TicketHistoryDetailAdapter(
    val context: Context,
    val ticketDetailList: ArrayList<TicketHistoryDetailData>
) :
    RecyclerView.Adapter<TicketHistoryDetailAdapter.ViewHolder>() {

    var onClickSubject: PublishSubject<TicketHistoryDetailData> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ticket_historydetail_row_item, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.date?.text = ticketDetailList[position].CreatedDate
        holder.subject?.text = ticketDetailList[position].Summary
        // The status view shows the entry's author (CreatedBy), not a status, and it gets no
        // colour.
        holder.status?.text = ticketDetailList[position].CreatedBy

        holder.itemView?.setOnClickListener {
            onClickSubject.onNext(ticketDetailList[position])
        }

        if (position % 2 != 0) {
            holder.itemView?.setBackgroundColor(context.resources.getColor(R.color.bg_lightgray))
        }
    }

    override fun getItemCount(): Int {
        return ticketDetailList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView?
        val subject: TextView?
        val status: TextView?

        init {
            // Views are found once when the holder is created, so binding does not search the
            // layout again; a missing id leaves its field null, and the safe calls then skip it.
            date = itemView.findViewById(R.id.history_date)
            status = itemView.findViewById(R.id.history_status)
            subject = itemView.findViewById(R.id.history_subject)
        }
    }
}
