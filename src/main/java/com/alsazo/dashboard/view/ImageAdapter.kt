/*
 * RecyclerView adapter that shows one image per URL string in a blog_card layout and passes the
 * tapped item's string to an ItemListener. Glide loads each image with full disk caching. A single
 * lastClickTime is shared by all rows, so a tap on any image within 1500 ms of the last accepted
 * tap is ignored.
 */
package com.alsazo.dashboard.view

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alsazo.R

class ImageAdapter
(context: Context, private val data: List<String>, itemListener: ItemListener?) : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {
    // May be null, in which case taps are debounced but go nowhere.
    protected var mListener: ItemListener? = null
    // Elapsed-realtime milliseconds of the last accepted tap, shared by all rows.
    private var lastClickTime: Long = 0
    private val mContext: Context

    init {
        this.mListener = itemListener
        this.mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.blog_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // DiskCacheStrategy.ALL keeps both the original download and the resized result on disk.
        Glide.with(mContext).load(data[position]).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.blogimage)
        holder.blogimage.setOnClickListener {
            // Example: a tap accepted at 10000 ms blocks one at 11200 (difference 1200 < 1500),
            // while one at 11600 is accepted and becomes the new reference.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            if (mListener != null) {
                // position is captured when the row is bound, so the reported item is the string
                // the row was bound with.
                mListener!!.onItemClick(data[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var image: ImageView? = null
        internal val blogimage: ImageView

        init {

            blogimage = itemView.findViewById<View>(R.id.blogimage) as ImageView
        }

    }

    interface ItemListener {
        fun onItemClick(item: String?)
    }
}
