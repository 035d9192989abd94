/*
 * Feeds MyCustomerDataItem rows to a RecyclerView, showing date, name, amount and product in each
 * row view. Taps on a row's call icon are pushed through onClickSubject to its subscribers. The
 * sort methods reorder customerList in place, while the filter builds a list of name or product
 * matches and swaps it into displayedList. Since displayedList starts as the same instance as
 * customerList, and an empty query restores that instance, a sort shows on screen only when no
 * filter narrows the list.
 */
package com.alsazo.mycustomer.adapter

import android.content.Context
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

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

/**
 * customerList holds every item, and displayedList holds the rows currently shown.
 */
class MyCustomerAdapter(val context: Context, val customerList: ArrayList<MyCustomerDataItem>) : RecyclerView.Adapter<MyCustomerAdapter.ViewHolder>(), Filterable {
    /**
     * Emits the item whose call icon was tapped; being a PublishSubject, it reaches only observers
     * subscribed at that moment.
     */
    var onClickSubject: PublishSubject<MyCustomerDataItem> = PublishSubject.create<MyCustomerDataItem>()
    var displayedList: ArrayList<MyCustomerDataItem>

    init {
        // Assigns the same instance, so in-place sorts of customerList appear in the rows at once.
        displayedList = customerList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.mycustomer_row_item, parent, false)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.date?.text = displayedList[position].date
        holder.name?.text = displayedList[position].name.toString()
        // Puts the R.string.Rs text directly before the amount, with no separator.
        holder.amount?.text = context.resources.getString(R.string.Rs) + displayedList[position].amount
        holder.product?.text = displayedList[position].product.toString()
        holder.call?.setOnClickListener {
            onClickSubject.onNext(displayedList[position])
        }
    }

    override fun getItemCount(): Int {
        // Counts displayedList, so the number follows the current filter rather than customerList.
        return displayedList.size
    }

    /**
     * `Sort by Customer Name`
     *
     * @param asc `True for Ascending Order`
     */
    fun sortName(asc: Boolean) {
        // This sorts the full list in place, ascending or descending.
        if (asc) {
            // Any null name sorts first in ascending order and last in descending order under
            // Kotlin's nullable comparison.
            customerList.sortBy { it.name }
        } else {
            customerList.sortByDescending { it.name }
        }
        // Redraws every row; while a filter is active, displayedList is a separate list, so the
        // visible order changes only once the filter is cleared.
        notifyDataSetChanged()
    }

    /**
     * `Sort by Date`
     *
     * @param asc `True for Ascending Order`
     */
    fun sortDate(asc: Boolean) {
        // Same rule as sortName.
        if (asc) {
            customerList.sortBy { it.date }
        } else {
            customerList.sortByDescending { it.date }
        }
        notifyDataSetChanged()
    }

    /**
     * `Sort by Amount`
     *
     * @param asc `True for Ascending Order`
     */
    fun sortAmount(asc: Boolean) {
        // Same rule as sortName.
        if (asc) {
            customerList.sortBy { it.amount }
        } else {
            customerList.sortByDescending { it.amount }
        }
        notifyDataSetChanged()
    }

    /**
     * `Sort by Product`
     *
     * @param asc `True for Ascending Order`
     */
    fun sortProduct(asc: Boolean) {
        // Same rule as sortName.
        if (asc) {
            customerList.sortBy { it.product }
        } else {
            customerList.sortByDescending { it.product }
        }
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                // Runs off the main thread, so the list shown changes only in publishResults. An
                // empty query shows the full list instance again.
                val filtered: ArrayList<MyCustomerDataItem>
                // A null query becomes the text "null" through toString, so only a non-null empty
                // query restores the full list.
                if (charSequence.toString().isEmpty()) {
                    filtered = customerList
                } else {
                    val filteredList = ArrayList<MyCustomerDataItem>()
                    for (customer in customerList) {
                        // Case-insensitive substring test, for example query "ab" matches name
                        // "Abel"; the else-if checks product only when the name misses, so each
                        // customer is added at most once. A null name throws, as does a null
                        // product when it is reached.
                        if (customer.name!!.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(customer)
                        }
                        else if (customer.product!!.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(customer)
                        }
                    }
                    filtered = filteredList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
                // Runs on the main thread and takes either customerList itself or the new match
                // list from performFiltering as the rows to show.
                displayedList = filterResults?.values as ArrayList<MyCustomerDataItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up the five row views once per inflated row; any of them is null when its id is
     * missing from the layout.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView?
        val name: TextView?
        val amount: TextView?
        val product: TextView?
        val call: ImageView?

        init {

            date = itemView.findViewById(R.id.customer_date)
            name = itemView.findViewById(R.id.customer_name)
            amount = itemView.findViewById(R.id.customer_amount)
            product = itemView.findViewById(R.id.customer_product)
            call = itemView.findViewById(R.id.customer_call)
        }
    }


}
