/*
 * Shows video cards from videoList, each with a Glide thumbnail loaded from the video URL and a
 * visible play icon. Tapping the thumbnail stores the URL in VideoPlayerConfig.DEFAULT_VIDEO_URL
 * and then starts ExoPlayerActivity with the same URL. Tapping the download icon emits the bean on
 * onClickSubject, for subscribers to handle. The adapter holds the caller's list itself, so a
 * caller that changes the list must notify the adapter.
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
import com.alsazo.claimbenefit.bean.VideoBean
import com.alsazo.player.ExoPlayerActivity
import com.alsazo.player.VideoPlayerConfig

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class ClaimBenifitAdapter(
    val context: Context,
    val videoList: ArrayList<VideoBean>) : RecyclerView.Adapter<ClaimBenifitAdapter.ViewHolder>() {

    /**
     * Because a PublishSubject does not replay, subscribers only get taps made after they
     * subscribe.
     */
    var onClickSubject: PublishSubject<VideoBean> = PublishSubject.create()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Writes the bound row index onto the bean before anything else. A subscriber receiving
        // the bean can then tell which row was tapped.
        videoList[position].position=position
        val options = RequestOptions()
        // Glide reads this frame time in microseconds, so the thumbnail is the frame 3000 µs (3
        // ms) into the video.
        options.frame(3000)
        options.isMemoryCacheable
        Glide.with(context).applyDefaultRequestOptions(options).load(videoList[position].videoUrl).into(holder.videoImage)
        holder.playbtn.visibility=View.VISIBLE
        holder.videoImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both click handlers index the list with the position captured when this row was
                // bound. The shared URL is written before the activity starts.
                VideoPlayerConfig.DEFAULT_VIDEO_URL=videoList[position].videoUrl
                context.startActivity(ExoPlayerActivity.getStartIntent(context,videoList[position].videoUrl))
            }
        })
        holder.downloadfile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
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
