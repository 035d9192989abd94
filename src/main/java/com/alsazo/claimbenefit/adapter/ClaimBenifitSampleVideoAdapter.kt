/*
 * Shows sample video cards from videoList: Glide loads a thumbnail from each sampleVideoUrl, the
 * play icon is shown and the download icon is hidden. Tapping a thumbnail stores the URL in
 * VideoPlayerConfig.DEFAULT_VIDEO_URL and starts ExoPlayerActivity with that URL. Each bind also
 * writes the row index onto its bean.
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
import com.alsazo.claimbenefit.bean.SampleVideoBean
import com.alsazo.player.ExoPlayerActivity
import com.alsazo.player.VideoPlayerConfig

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class ClaimBenifitSampleVideoAdapter(
    val context: Context,
    val videoList: ArrayList<SampleVideoBean>) : RecyclerView.Adapter<ClaimBenifitSampleVideoAdapter.ViewHolder>() {

    /**
     * Because a PublishSubject does not replay, subscribers get only clicks made after they
     * subscribe, and only while the download icon is visible.
     */
    var onClickSubject: PublishSubject<SampleVideoBean> = PublishSubject.create()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Records the row index on the bean, so a bean emitted later carries the index it was last
        // bound at.
        videoList[position].position=position
        val options = RequestOptions()
        // The frame time is in microseconds: the thumbnail comes from 3000 µs (3 ms) into the
        // video.
        options.frame(3000)
        options.isMemoryCacheable
        Glide.with(context).applyDefaultRequestOptions(options).load(videoList[position].sampleVideoUrl).into(holder.videoImage)
        // Both visibilities are set on every bind so that recycled holders never show a stale
        // state.
        holder.playbtn.visibility=View.VISIBLE
        holder.downloadfile.visibility=View.GONE
        holder.videoImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses the position captured at bind time; the shared URL is stored before the
                // player starts.
                VideoPlayerConfig.DEFAULT_VIDEO_URL=videoList[position].sampleVideoUrl
                context.startActivity(ExoPlayerActivity.getStartIntent(context,videoList[position].sampleVideoUrl))
            }
        })
        holder.downloadfile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This is only reached if the download icon is visible, and binding hides it.
                onClickSubject.onNext(videoList[position])
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.claimbenifit_image_card, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var videoImage = view.findViewById<ImageView>(R.id.ivCardBenefit)
        var downloadfile = view.findViewById<ImageView>(R.id.downloadfile)
        var playbtn = view.findViewById<ImageView>(R.id.playbtn)

    }

}
