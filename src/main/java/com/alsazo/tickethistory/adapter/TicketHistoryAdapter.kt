/*
 * Shows a list of ticket summaries in a RecyclerView, with one row for each TicketHistoryData in
 * ticketList. onCreateViewHolder inflates the row layout, and ViewHolder looks up its four text
 * views once. onBindViewHolder then fills those views from the entry at the given position,
 * colours the status and shades odd rows. Taps on a row are pushed to onClickSubject, so callers
 * subscribe to it to learn which ticket was chosen.
 */
package com.alsazo.tickethistory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsazo.R
import com.alsazo.tickethistory.bean.TicketHistoryData

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class TicketHistoryAdapter(val context: Context, val ticketList: ArrayList<TicketHistoryData>) :
    RecyclerView.Adapter<TicketHistoryAdapter.ViewHolder>() {

    /**
     * A PublishSubject only delivers to subscribers present at the moment of a tap; earlier taps
     * are not replayed to later subscribers.
     */
    var onClickSubject: PublishSubject<TicketHistoryData> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ticket_history_row_item, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.date?.text = ticketList[position].CreatedDate
        holder.ticketid?.text = ticketList[position].PK_TicketId.toString()
        holder.subject?.text = ticketList[position].Subject
        holder.status?.text = ticketList[position].Status

        holder.itemView?.setOnClickListener {
            onClickSubject.onNext(ticketList[position])
        }

        // The comparison ignores case, so "Close" or "CLOSE" turns green, while any other value,
        // including an empty string, turns dark red.
        if (ticketList[position].Status.equals("close", true)) {
            holder.status?.setBackgroundColor(context.resources.getColor(R.color.green))
        } else {
            holder.status?.setBackgroundColor(context.resources.getColor(R.color.red_dark))
        }

        // Odd positions (1, 3, 5 and so on) get a light gray background, which gives the list
        // alternating stripes.
        if (position % 2 != 0) {
            holder.itemView?.setBackgroundColor(context.resources.getColor(R.color.bg_lightgray))
        }
    }

    override fun getItemCount(): Int {
        return ticketList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView?
        val ticketid: TextView?
        val subject: TextView?
        val status: TextView?

        init {
            date = itemView.findViewById(R.id.history_date)
            ticketid = itemView.findViewById(R.id.history_ticketid)
            status = itemView.findViewById(R.id.history_status)
            subject = itemView.findViewById(R.id.history_subject)
        }
    }
}
