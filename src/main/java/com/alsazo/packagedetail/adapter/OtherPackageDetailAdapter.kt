/*
 * Shows each OtherPackageDetailsData as a card with a heading, the entry's combined package names
 * in parentheses, and a nested two-column grid of that package's services. Each bind builds a
 * fresh PackageDetailServiceAdapter from the entry's otherMyPrivilegeDetails and packageId, so
 * taps on single services are handled there. The unlock button only shows a "Coming Soon!" toast.
 * The item count follows packageList's size.
 */
package com.alsazo.packagedetail.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alsazo.R
import com.alsazo.packagedetail.bean.OtherPackageDetailsData

import io.reactivex.subjects.PublishSubject

class OtherPackageDetailAdapter(
    val context: Context, val packageList: ArrayList<OtherPackageDetailsData>
) : RecyclerView.Adapter<OtherPackageDetailAdapter.ViewHolder>() {

    var onClickSubject: PublishSubject<OtherPackageDetailsData> = PublishSubject.create<OtherPackageDetailsData>()

    /**
     * Looks up the card's views once per inflated card, so binds don't repeat findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var serviceName: TextView = itemView.findViewById(R.id.service_name)
        var serviceDetail: TextView = itemView.findViewById(R.id.service_detail)

        var rel: RelativeLayout = itemView.findViewById(R.id.rel)
        var unlockNow: TextView = itemView.findViewById(R.id.unlockNow)

        var otherservice_recycleview: RecyclerView =
            itemView.findViewById(R.id.otherservice_recycleview)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Wraps the combined names in parentheses; e.g. "Gold, Silver" is shown as "(Gold,
        // Silver)".
        holder.serviceDetail.text = "(" + packageList[position].combinedPackagesName + ")"
        // The heading is the more_feature string, a space, then the package name.
        holder.serviceName.text =
            context.getString(R.string.more_feature) + " " + packageList[position].packageName

        // A new layout manager and adapter are set on every bind, so a recycled card doesn't keep
        // the previous package's services.
        holder.otherservice_recycleview.layoutManager = GridLayoutManager(context, 2)
        val adapter: PackageDetailServiceAdapter = PackageDetailServiceAdapter(
            context,
            packageList[position].otherMyPrivilegeDetails,
            packageList[position].packageId
        )
        // Logs the package id under the tag "TAG" each time a card is bound.
        Log.d("TAG", packageList[position].packageId);

        holder.otherservice_recycleview.adapter = adapter

        // The listener is replaced on each bind, so a recycled card holds only one.
        holder.unlockNow.setOnClickListener {
            Toast.makeText(this.context, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflates with attachToRoot false, so RecyclerView adds the card to the parent itself.
        val listItem = layoutInflater.inflate(
            R.layout.otherpackagedetails_image_card, parent, false
        )
        return ViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return packageList.size
    }

}
