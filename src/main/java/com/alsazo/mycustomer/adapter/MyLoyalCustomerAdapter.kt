/*
 * Lists customers in a RecyclerView with last visit, name and visit count per row, and lets
 * callers sort and filter them. Rows bind from displayedList, which starts as the same list object
 * as customerList. The sort methods reorder customerList in place and redraw, while the filter
 * points displayedList at a new matching list or back at customerList. Call-button clicks go out
 * through onClickSubject for a subscriber to handle.
 */
package com.alsazo.mycustomer.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsazo.R
import com.alsazo.mycustomer.bean.MyCustomerDataItem
import com.alsazo.smsintegration.view.SMSIntegrationActivity

import io.reactivex.subjects.PublishSubject

import java.util.Locale

/**
 * customerList is sorted in place here, so the caller's list object changes order as well.
 */
class MyLoyalCustomerAdapter (
    val context: Context,
    val customerList: ArrayList<MyCustomerDataItem>
) : RecyclerView.Adapter<MyLoyalCustomerAdapter.ViewHolder>(), Filterable {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.date?.text = displayedList[position].lastVisit
        holder.name?.text = displayedList[position].name.toString()
        holder.amount?.text = displayedList[position].totalVisit.toString()
        // The item is looked up when the click happens, so the emitted customer is whatever
        // displayedList holds at this position then.
        holder.call?.setOnClickListener {
            this.onClickSubject.onNext(displayedList[position])
        }
        // Opens the SMS screen with no extras, so it is not told which customer was tapped.
        holder.sms?.setOnClickListener {
            val myIntent = Intent(context, SMSIntegrationActivity::class.java)
            context.startActivity(myIntent)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.myloyalcustomer_row_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return displayedList.size
    }

      /**
       * Each view is nullable, so a layout missing one of these ids leaves that field unset during
       * binding.
       */
      class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView){
        val date: TextView? = itemView.findViewById(R.id.customer_date)
        val name: TextView? = itemView.findViewById(R.id.customer_name)
        val amount: TextView? = itemView.findViewById(R.id.customer_amount)
        val call:ImageView? = itemView.findViewById(R.id.customer_call)
          val sms: ImageView? = itemView.findViewById(R.id.customer_sms)

    }


    // Emits the customer whose call button was clicked
    var onClickSubject: PublishSubject<MyCustomerDataItem> = PublishSubject.create()

    /**
     * A sort shows on screen only while displayedList is customerList, so a list narrowed by a
     * non-empty query keeps its old order. Null names come first when sorting ascending.
     */
    fun sortName(asc: Boolean) {
        if (asc) {
            customerList.sortBy { it.name }
        } else {
            customerList.sortByDescending { it.name }
        }
        notifyDataSetChanged()
    }

    fun sortTotalVisits(asc: Boolean) {
        if (asc) {
            customerList.sortBy { it.totalVisit }
        } else {
            customerList.sortByDescending { it.totalVisit }
        }
        notifyDataSetChanged()
    }

    fun sortLastVisits(asc: Boolean) {
        if (asc) {
            customerList.sortBy { it.lastVisit }
        } else {
            customerList.sortByDescending { it.lastVisit }
        }
        notifyDataSetChanged()
    }

    var displayedList = ArrayList<MyCustomerDataItem>()

    /**
     * Both names then refer to one list object rather than a copy, which is why sorts appear until
     * a filter replaces displayedList.
     */
    init {
        displayedList = customerList
    }


    override fun getFilter(): Filter {

        return object : Filter(){
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Runs off the main thread, so the list shown changes only in publishResults. An
                // empty query restores the full source list; otherwise a new list is built.
                val filtered = if (constraint.toString().isEmpty()){
                    customerList
                } else {

                    val resultList = ArrayList<MyCustomerDataItem>()

                    for (row in customerList){
                        // The match ignores case in the default locale. For example, the query
                        // "ANN" keeps "Joanna" because both sides lowercase to "ann" and "joanna".
                        if (row.name!!.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))){
                            resultList.add(row)
                        }
                    }
                    resultList

                }

                val filterResults = FilterResults()
                filterResults.values = filtered

                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The cast holds because performFiltering always stores an ArrayList of customers
                // here.
                displayedList = (results?.values) as ArrayList<MyCustomerDataItem>


                notifyDataSetChanged()
            }

        }
    }
}
