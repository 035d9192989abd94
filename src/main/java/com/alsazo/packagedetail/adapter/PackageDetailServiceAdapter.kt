/*
 * Shows one package's privileges as image cards, loading each imageURL into the thumbnail with
 * Glide and showing the service name below it. Tapping a thumbnail routes on a case-insensitive
 * substring of the service name. When the service is applicable, promo opens PromoActivity, scheme
 * opens SchemeCalculator with the service id, and sms, video and photo show "Coming Soon". A
 * non-applicable service, or a name that matches no keyword, shows its alertMessage in a toast.
 * showDialog builds a non-cancelable upgrade dialog whose button opens PackageUpgradeActivity.
 */
package com.alsazo.packagedetail.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.alsazo.R
import com.alsazo.dashboard.view.PromoActivity
import com.alsazo.packagedetail.bean.MyPrivilegeDetailsData
import com.alsazo.packageupgrade.PackageUpgradeActivity
import com.alsazo.schemecalculator.SchemeCalculator

import io.reactivex.subjects.PublishSubject

class PackageDetailServiceAdapter(
    val context: Context, val privilegeList: ArrayList<MyPrivilegeDetailsData>,
    packageId: String
) : RecyclerView.Adapter<PackageDetailServiceAdapter.ViewHolder>() {

    var onClickSubject: PublishSubject<MyPrivilegeDetailsData> = PublishSubject.create<MyPrivilegeDetailsData>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var serviceName: TextView = itemView.findViewById(R.id.service_name)
        var videoImage: ImageView = itemView.findViewById(R.id.img_thumbnail)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk, so
        // scrolling back to a card can reuse them without downloading again.
        Glide.with(context)
            .load(privilegeList[position].imageURL)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(DrawableImageViewTarget(holder.videoImage))
            holder.serviceName.text = privilegeList[position].serviceName
        // The click reads privilegeList[position] with the position captured at bind time.
        // Keywords are tried in order, so the first match wins; e.g. "Promo Video" takes the promo
        // branch, not video.
        holder.videoImage.setOnClickListener {

            // Applicable services open their screen; everything else shows the service's alert message
            if (privilegeList[position].serviceName.contains("promo", true)) {
                if (privilegeList[position].isApplicable) {
                    // Starts PromoActivity with no extras.
                    val intent = Intent(context, PromoActivity::class.java);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(
                        context,
                        privilegeList[position].alertMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (privilegeList[position].serviceName.contains("sms", true)) {
                if (privilegeList[position].isApplicable) {
                    // An applicable sms service has no screen yet, so it only toasts.
                    Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(
                        context,
                        privilegeList[position].alertMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (privilegeList[position].serviceName.contains("video", true)) {
                if (privilegeList[position].isApplicable) {
                    Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(
                        context,
                        privilegeList[position].alertMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (privilegeList[position].serviceName.contains("photo", true)) {
                if (privilegeList[position].isApplicable) {
                    Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(
                        context,
                        privilegeList[position].alertMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (privilegeList[position].serviceName.contains("scheme", true)) {
                if (privilegeList[position].isApplicable) {
                    val intent = Intent(context, SchemeCalculator::class.java);
                    // Passes the service id under the key "serviceid".
                    intent.putExtra("serviceid", privilegeList[position].serviceId);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(
                        context,
                        privilegeList[position].alertMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Reached by any name containing none of the five keywords, e.g. "Reports",
                // whatever its isApplicable value.
                Toast.makeText(
                    context,
                    privilegeList[position].alertMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated unattached so RecyclerView can manage the card's layout parameters.
        val listItem = layoutInflater.inflate(R.layout.packageservice_image_card, parent, false)
        return ViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return privilegeList.size
    }

    /**
     * The title argument is passed on as the "packageid" extra, not shown as text.
     */
    private fun showDialog(title: String) {

        val dialog = Dialog(context)
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        // The transparent background lets the layout draw its own shape without the default dialog
        // frame; the !! throws if the dialog has no window.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Back presses and outside touches don't close it; only the cancel image or the upgrade
        // button do.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.upgrade_dialog)
        val cancelImage = dialog.findViewById<ImageView>(R.id.img_cancel)
        val upgradeButton = dialog.findViewById<Button>(R.id.upgrade_btn)
        upgradeButton.setOnClickListener {
            val intent = Intent(context, PackageUpgradeActivity::class.java)
            intent.putExtra("packageid", title)
            context.startActivity(intent)
            // Dismissing after startActivity closes the dialog once the upgrade screen has been
            // requested.
            dialog.dismiss()
        }
        cancelImage.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

}
