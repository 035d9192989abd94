/*
 * Shows image cards from imageList using the same card layout as the video adapters, with Glide
 * loading each imageUrl into the card's thumbnail. Tapping an image stores its URL in
 * VideoPlayerConfig.DEFAULT_VIDEO_URL and passes it to Singleton.zoomImage. Tapping the download
 * icon emits the bean on onClickSubject. Unlike the video adapters, it writes no position onto the
 * bean and leaves the play icon as the layout sets it.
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
import com.alsazo.claimbenefit.bean.ImageBean
import com.alsazo.player.VideoPlayerConfig
import com.alsazo.utils.Singleton

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class ClaimBenifitImageAdapter(
    val context: Context,
    val imageList: ArrayList<ImageBean>) : RecyclerView.Adapter<ClaimBenifitImageAdapter.ViewHolder>() {

    /**
     * Subscribers receive only download taps made after they subscribe.
     */
    var onClickSubject: PublishSubject<ImageBean> = PublishSubject.create()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val options = RequestOptions()
        // These are the same options as in the video adapters; Glide's frame time only affects
        // loads it decodes as video.
        options.frame(3000)
        options.isMemoryCacheable
        Glide.with(context).applyDefaultRequestOptions(options).load(imageList[position].imageUrl).into(holder.videoImage)
        holder.videoImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Writes the image URL into the player's shared setting too, replacing any video
                // URL stored there.
                VideoPlayerConfig.DEFAULT_VIDEO_URL=imageList[position].imageUrl
                Singleton.zoomImage(context,imageList[position].imageUrl)
            }
        })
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
        /**
         * Despite its name, this holds the image thumbnail, found through the same view ids as the
         * video cards.
         */
        var videoImage = view.findViewById<ImageView>(R.id.ivCardBenefit)
        var downloadfile = view.findViewById<ImageView>(R.id.downloadfile)


    }

}
