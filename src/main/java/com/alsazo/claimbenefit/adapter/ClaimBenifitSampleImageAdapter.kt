/*
 * Shows sample image cards from imageList in the shared card layout, with Glide loading each
 * sampleImageUrl. Tapping an image stores its URL in VideoPlayerConfig.DEFAULT_VIDEO_URL and opens
 * it through Singleton.zoomImage. The download icon is hidden on every bind, so these items can
 * only be viewed from the card.
 */
package com.alsazo.claimbenefit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsazo.R
import com.alsazo.claimbenefit.bean.SampleImageBean
import com.alsazo.player.VideoPlayerConfig
import com.alsazo.utils.Singleton

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class ClaimBenifitSampleImageAdapter(
    val context: Context,
    val imageList: ArrayList<SampleImageBean>) : RecyclerView.Adapter<ClaimBenifitSampleImageAdapter.ViewHolder>() {

    /**
     * Emits the bean of a clicked download icon. The icon is hidden during binding, so clicks only
     * arrive if it is made visible again.
     */
    var onClickSubject: PublishSubject<SampleImageBean> = PublishSubject.create()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val options = RequestOptions()
        options.frame(3000)
        options.isMemoryCacheable
        Glide.with(context).applyDefaultRequestOptions(options).load(imageList[position].sampleImageUrl).into(holder.videoImage)
        // Set on every bind, because a recycled holder keeps whatever visibility it had before.
        holder.downloadfile.visibility=View.GONE
        holder.videoImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Overwrites the shared player URL with this image URL before zooming.
                VideoPlayerConfig.DEFAULT_VIDEO_URL=imageList[position].sampleImageUrl
                Singleton.zoomImage(context,imageList[position].sampleImageUrl)
            }
        })
        // The listener is still attached even though the icon was set to GONE above.
        holder.downloadfile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickSubject.onNext(imageList[position])
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.claimbenifit_image_card, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var videoImage = view.findViewById<ImageView>(R.id.ivCardBenefit)
        var downloadfile = view.findViewById<ImageView>(R.id.downloadfile)

    }

}
