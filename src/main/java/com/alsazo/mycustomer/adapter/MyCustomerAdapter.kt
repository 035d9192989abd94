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
 * androidVersionList holds every item, and countryFilterList holds the rows currently shown.
 */
class MyCustomerAdapter(val context: Context, val androidVersionList: ArrayList<MyCustomerDataItem>) : RecyclerView.Adapter<MyCustomerAdapter.ViewHolder>(), Filterable {
    /**
     * Emits a row's item when the row's call icon is tapped.
     */
    var onClickSubject: PublishSubject<MyCustomerDataItem> = PublishSubject.create<MyCustomerDataItem>()
    var countryFilterList: ArrayList<MyCustomerDataItem>

    init {
        // This starts as the same list instance, so in-place sorts show until a filter replaces
        // it.
        countryFilterList = androidVersionList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.mycustomer_row_item, parent, false)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.date?.text = countryFilterList[position].date
        holder.name?.text = countryFilterList[position].name.toString()
        holder.amount?.text = context.resources.getString(R.string.Rs) + countryFilterList[position].amount
        holder.product?.text = countryFilterList[position].product.toString()
        holder.call?.setOnClickListener {
            // Sends the item found at the position bound here in the displayed list.
            onClickSubject.onNext(countryFilterList[position])
        }
    }

    override fun getItemCount(): Int {
        return countryFilterList.size
    }

    /**
     * `Sort by Customer Name`
     *
     * @param asc `True for Ascending Order`
     */
    fun sortName(asc: Boolean) {
        val androidVersionList = androidVersionList
        // This sorts the full list in place, ascending or descending.
        if (asc) {
            androidVersionList.sortBy { it.name }
        } else {
            androidVersionList.sortByDescending { it.name }
        }
        notifyDataSetChanged()
    }

    /**
     * `Sort by Date`
     *
     * @param asc `True for Ascending Order`
     */
    fun sortDate(asc: Boolean) {
        val androidVersionList = androidVersionList
        // Same rule as sortName.
        if (asc) {
            androidVersionList.sortBy { it.date }
        } else {
            androidVersionList.sortByDescending { it.date }
        }
        notifyDataSetChanged()
    }

    /**
     * `Sort by Amount`
     *
     * @param asc `True for Ascending Order`
     */
    fun sortAmount(asc: Boolean) {
        val androidVersionList = androidVersionList
        // Same rule as sortName.
        if (asc) {
            androidVersionList.sortBy { it.amount }
        } else {
            androidVersionList.sortByDescending { it.amount }
        }
        notifyDataSetChanged()
    }

    /**
     * `Sort by Product`
     *
     * @param asc `True for Ascending Order`
     */
    fun sortProduct(asc: Boolean) {
        val androidVersionList = androidVersionList
        // Same rule as sortName.
        if (asc) {
            androidVersionList.sortBy { it.product }
        } else {
            androidVersionList.sortByDescending { it.product }
        }
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                // Runs off the main thread, so the list shown changes only in publishResults. An
                // empty query shows the full list instance again.
                val filtered: ArrayList<MyCustomerDataItem>
                if (charSequence.toString().isEmpty()) {
                    filtered = androidVersionList
                } else {
                    val filteredList = ArrayList<MyCustomerDataItem>()
                    for (countryVersion in androidVersionList) {
                        // Matches a case-insensitive substring of name, then product. The else-if
                        // keeps an item from being added twice. name and product must be non-null,
                        // or !! throws.
                        if (countryVersion.name!!.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(countryVersion)
                        }
                        else if (countryVersion.product!!.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(countryVersion)
                        }
                    }
                    filtered = filteredList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
                // Shows the list built in performFiltering.
                countryFilterList = filterResults?.values as ArrayList<MyCustomerDataItem>
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView?
        val name: TextView?
        val amount: TextView?
        val product: TextView?
        val call: ImageView?

        init {

            // A view missing from the layout stays null, and the safe calls in onBindViewHolder
            // skip it.
            date = itemView.findViewById<View>(R.id.customer_date) as TextView?
            name = itemView.findViewById<View>(R.id.customer_name) as TextView?
            amount = itemView.findViewById<View>(R.id.customer_amount) as TextView?
            product = itemView.findViewById<View>(R.id.customer_product) as TextView?
            call = itemView.findViewById<View>(R.id.customer_call) as ImageView?
        }
    }


}
