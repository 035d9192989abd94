/*
 * Shows one card per PackageData entry, with a price title and an SMS-count line. Each Buy tap is
 * pushed into onClickSubject instead of being handled here. A screen subscribes to that subject to
 * react to purchases. Because it is a PublishSubject, only subscribers attached before a tap
 * receive it.
 */
package com.alsazo.smsintegration.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsazo.R
import com.alsazo.smsintegration.bean.PackageData
import io.reactivex.subjects.PublishSubject

class SMSPackageAdapter(val context: Context, val packageList: ArrayList<PackageData>) : RecyclerView.Adapter<SMSPackageAdapter.ViewHolder>() {

    var onClickSubject: PublishSubject<PackageData> = PublishSubject.create<PackageData>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SMSPackageAdapter.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.sms_package_item, viewGroup, false)
        return SMSPackageAdapter.ViewHolder(v)
    }

    /**
     * The views are looked up once per holder. They are nullable, so a layout lacking an ID leaves
     * that field null, and binding skips it through the safe calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTitle: TextView?
        val sms_description: TextView?
        val buy: Button?
        init {
            txtTitle = itemView.findViewById(R.id.appOSTitle_txtVw)
            sms_description = itemView.findViewById(R.id.sms_description)
            buy = itemView.findViewById(R.id.buy)
        }
    }


    override fun onBindViewHolder(viewHolder: SMSPackageAdapter.ViewHolder, position: Int) {

        viewHolder.txtTitle?.setText(context.resources.getString(R.string.Rs)+packageList[position].Price)
        // With SMS 100 and Charge 5 this shows "100 SMS @ 5paisa", with no space before "paisa".
        viewHolder.sms_description?.setText(packageList[position].SMS + " SMS @ "+packageList[position].Charge+"paisa")
        // The listener is replaced on every bind, so a recycled holder emits the item from its
        // latest binding.
        viewHolder.buy?.setOnClickListener {
            onClickSubject.onNext(packageList[position])
        }


    }

    override fun getItemCount(): Int {
        return packageList.size
    }
}
