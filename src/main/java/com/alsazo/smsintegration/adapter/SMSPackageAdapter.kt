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

class SMSPackageAdapter(val context: Context, val androidVersionList: ArrayList<PackageData>) : RecyclerView.Adapter<SMSPackageAdapter.ViewHolder>() {

    var onClickSubject: PublishSubject<PackageData> = PublishSubject.create<PackageData>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SMSPackageAdapter.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.sms_package_item, viewGroup, false)
        return SMSPackageAdapter.ViewHolder(v)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTitle: TextView?
        val sms_description: TextView?
        val buy: Button?
        init {
            txtTitle = itemView.findViewById(R.id.appOSTitle_txtVw) as TextView?
            sms_description = itemView.findViewById(R.id.sms_description) as TextView?
            buy = itemView.findViewById(R.id.buy) as Button?
        }
    }


    override fun onBindViewHolder(viewHolder: SMSPackageAdapter.ViewHolder, i: Int) {

        viewHolder.txtTitle?.setText(context.resources.getString(R.string.Rs)+androidVersionList[i].Price)
        viewHolder.sms_description?.setText(androidVersionList[i].SMS + " SMS @ "+androidVersionList[i].Charge+"paisa")
        viewHolder.buy?.setOnClickListener {
            onClickSubject.onNext(androidVersionList[i])
        }


    }

    override fun getItemCount(): Int {
        return androidVersionList.size
    }
}
