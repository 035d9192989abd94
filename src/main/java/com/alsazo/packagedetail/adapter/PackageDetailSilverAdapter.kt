/*
 * Shows each privilege entry as an image card in a RecyclerView and sends taps on the card image
 * to a screen picked from the entry's service name. onCreateViewHolder inflates one card layout
 * and onBindViewHolder fills it: it loads the image with Glide, sets the claim text and icon from
 * the claimed flag, and attaches a click listener. That listener walks an if-else chain of name
 * keywords, and the first keyword that matches wins, so the order of the checks decides the route.
 * The only state is the constructor's list, which every method reads by position.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.alsazo.R
import com.alsazo.changeingoogleprofile.ChangeInGoogleProfileActivity
import com.alsazo.claimbenefit.view.ClaimBenifitsActivity
import com.alsazo.claimbenefit.view.ClaimBenifitsImageActivity
import com.alsazo.createWebsite.CreateWebSiteProductActivity
import com.alsazo.dashboard.view.PromoActivity
import com.alsazo.loan.LoanActivity
import com.alsazo.mycustomer.view.MyCustomerActivity
import com.alsazo.packagedetail.bean.MyPrivilegeDetailsData
import com.alsazo.packagehistory.MainActivity
import com.alsazo.posmachine.PosMachineActivity
import com.alsazo.posmachine.RequestPhotoshoot
import com.alsazo.posmachine.RequestVideoshoot
import com.alsazo.schemecalculator.SchemeCalculator

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class PackageDetailSilverAdapter(
    val context: Context,
    val privilegeList: ArrayList<MyPrivilegeDetailsData>
) :
    RecyclerView.Adapter<PackageDetailSilverAdapter.ViewHolder>() {
    var onClickSubject = PublishSubject.create<MyPrivilegeDetailsData>()

    /**
     * Looks up the four card views once per inflated layout, so binding a recycled card does not
     * search the view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var videoImage: ImageView = itemView.findViewById(R.id.mainimage)
        var serviceName: TextView = itemView.findViewById(R.id.service_name)

        var claimicon: ImageView = itemView.findViewById(R.id.downloadfile)
        var claimstatus: TextView = itemView.findViewById(R.id.claimstatus)
    }

    /**
     * The parent is passed so the card's layout params resolve. attachToRoot is false because
     * RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.packagedetails_image_card, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

            // Rounds corners by 20 px. DiskCacheStrategy.ALL caches both the downloaded source and
            // the transformed result, so a card that is bound again can reuse the disk copy.
            Glide.with(context).load(privilegeList.get(position).imageURL)
                .transforms(RoundedCorners(20)).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(DrawableImageViewTarget(viewHolder.videoImage))
        // This check is case-sensitive, but the click routing below ignores case. For example, "My
        // Website" hides the claim views, while "my website" shows them and still opens the
        // website screen when tapped.
        if (privilegeList.get(position).serviceName.contains("Google Profile") || privilegeList.get(
                position
            ).serviceName.contains("Website")
        ) {
            // Both branches set visibility because holders are recycled. Without the VISIBLE
            // branch, a card reused from a hidden row would keep its claim views gone.
            viewHolder.claimicon.visibility = View.GONE
            viewHolder.claimstatus.visibility = View.GONE
        } else {
            viewHolder.claimicon.visibility = View.VISIBLE
            viewHolder.claimstatus.visibility = View.VISIBLE
        }
        // Both text and icon are set in each branch so a recycled card never keeps the previous
        // row's claim state.
        if (privilegeList.get(position).claimed) {
            viewHolder.claimstatus.text=context.resources.getString(R.string.claimed)
            viewHolder.claimicon.setImageResource(R.mipmap.check_h)

        }else{
            viewHolder.claimstatus.text=context.resources.getString(R.string.claim)
            viewHolder.claimicon.setImageResource(R.drawable.ic_baseline_arrow_right_alt_24)
        }

        viewHolder.serviceName.text = privilegeList.get(position).serviceName
        // A new listener replaces the old one on every bind. It reads the list at click time using
        // the position captured at bind time.
        viewHolder.videoImage.setOnClickListener(object : View.OnClickListener {
            // Checks run top to bottom and only the first match acts. For example, "Video and
            // Photo" opens the video flow, and "Website Profile" opens the website screen, because
            // the website check comes before the profile check.
            override fun onClick(v: View?) {

                // Open the screen that matches the service name
                if (privilegeList.get(position).serviceName.contains("promo", true)) {
                var intent = Intent(this@PackageDetailSilverAdapter.context, PromoActivity::class.java)
                context.startActivity(intent)
            }
                else if (privilegeList.get(position).serviceName.equals("sms", true)) {
                    // "sms" uses equals, so only that whole name (any case) reaches this branch. A
                    // name like "SMS Pack" falls through to the later checks.
                    Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show()

                }
                else if (privilegeList.get(position).serviceName.contains("video", true)) {
                    // Once claimed, the entry opens the claimed-benefits screen with no extra.
                    // Otherwise it opens the request form with the serviceid extra. The photo
                    // branch below follows the same pattern.
                    if (privilegeList.get(position).claimed){
                        var intent = Intent( context, ClaimBenifitsActivity::class.java)
                        context.startActivity(intent)
                    }else{
                    var intent = Intent( context, RequestVideoshoot::class.java)
                    intent.putExtra("serviceid",privilegeList.get(position).serviceId)
                    context.startActivity(intent)
                }
                }
                else if (privilegeList.get(position).serviceName.contains("photo", true)) {
                    if (privilegeList.get(position).claimed){
                        var intent = Intent( context, ClaimBenifitsImageActivity::class.java)
                        context.startActivity(intent)
                    }else {
                        var intent = Intent(context, RequestPhotoshoot::class.java)
                        intent.putExtra("serviceid", privilegeList.get(position).serviceId)
                        context.startActivity(intent)
                    }
                }

                else if (privilegeList.get(position).serviceName.contains("scheme", true)) {
                    // The calculator opens whether or not the entry is claimed.
                    var intent = Intent(context, SchemeCalculator::class.java)
                    intent.putExtra("serviceid", privilegeList.get(position).serviceId)
                    context.startActivity(intent)
                }
                else if (privilegeList.get(position).serviceName.contains("loan", true)) {
                    if (privilegeList.get(position).claimed){
                        // A claimed loan only shows the requested message instead of reopening the
                        // loan form. The machine branch below behaves the same way.
                        Toast.makeText(context,context.getString(R.string.requested),Toast.LENGTH_SHORT).show()
                    }else {
                        var intent = Intent(context, LoanActivity::class.java)
                        intent.putExtra("serviceid", privilegeList.get(position).serviceId)
                        context.startActivity(intent)
                    }
                }
                else if (privilegeList.get(position).serviceName.contains("machine", true)) {
                    if (privilegeList.get(position).claimed){
                        Toast.makeText(context,context.getString(R.string.requested),Toast.LENGTH_SHORT).show()
                    }else {
                        var intent = Intent(context, PosMachineActivity::class.java)
                        intent.putExtra("serviceid", privilegeList.get(position).serviceId)
                        context.startActivity(intent)
                    }

                }

                else if (privilegeList.get(position).serviceName.contains("website", true)) {
                    var intent = Intent(context, CreateWebSiteProductActivity::class.java)
                    intent.putExtra("serviceid",privilegeList.get(position).serviceId)
                    context.startActivity(intent)
                }
                else if (privilegeList.get(position).serviceName.contains("customers", true)) {

                    var intent = Intent(context, MyCustomerActivity::class.java)
                    intent.putExtra("serviceid",privilegeList.get(position).serviceId)
                    context.startActivity(intent)
                }
                else if (privilegeList.get(position).serviceName.contains("profile", true)) {

                    // "Google Profile" lands here because none of the earlier keywords appear in
                    // it.
                    var intent = Intent(context, ChangeInGoogleProfileActivity::class.java)
                    intent.putExtra("serviceid",privilegeList.get(position).serviceId)
                    context.startActivity(intent)
                }
                else if (privilegeList.get(position).serviceName.contains("review", true)) {
                    Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show()
                } else {
                    // Any name that matches no keyword shows the entry's own alertMessage.
                    Toast.makeText(context, privilegeList.get(position).alertMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * RecyclerView binds positions 0 up to this size minus one, which keeps every get(position)
     * above in range.
     */
    override fun getItemCount(): Int {
        return privilegeList.size
    }
    /**
     * Builds a non-cancelable upgrade dialog. Because back presses and outside taps do nothing,
     * the pay button and the cancel icon are the only ways to close it.
     */
    private fun showDialog(title:String) {
        val dialog = Dialog(context)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent background lets the layout's own shape show without the default dialog
        // frame behind it.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.upgrade_dialog)
        val cancelView = dialog.findViewById(R.id.img_cancel) as ImageView
        val btnPay = dialog.findViewById(R.id.upgrade_btn) as Button
        // Replaces whatever text the layout gives the button.
        btnPay.text=context.resources.getString(R.string.pay_now)
        btnPay.setOnClickListener {

            // Starts MainActivity first and then dismisses the dialog, so the dialog does not
            // linger over the new screen.
            val intent=Intent(context,MainActivity::class.java)
            context.startActivity(intent)
            dialog.dismiss()
        }

        cancelView.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()

    }
}
