/*
 * Shows the merchant's stored profile and turns contact numbers from ContactViewModel into dialer,
 * WhatsApp-link and manager-callback actions. onCreate gets the view model through a factory,
 * registers this activity as its IContactView, gives it a new MainModel, starts the contact fetch
 * and then observes three results. The contact result fills the number fields. The click handlers
 * read those fields only when tapped, so they always use the latest values without being
 * registered again.
 */
package com.alsazo.contactus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alsazo.R
import com.alsazo.contactus.bean.ContactBean
import com.alsazo.contactus.bean.RequestManagerBean
import com.alsazo.contactus.model.ContactViewModel
import com.alsazo.contactus.model.ContactViewModelFactory
import com.alsazo.contactus.view.IContactView
import com.alsazo.fonts.RobotoRegularTextView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.tickethistory.view.TicketHistoryActivity
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

class ContactUsActivity : AppCompatActivity(), IContactView {
    /**
     * Part of IContactView, which the view model reaches through contactView. It reads the stored
     * user data again on each call.
     */
    override fun getMerchantID(): String {
        return Singleton.getUserData(this).merchantId
    }

    /**
     * The safe call skips showing the dialog when getInstance returns null.
     */
    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    /**
     * Must be assigned in onCreate before any click handler or observer touches it.
     */
    private lateinit var mMainViewModel: ContactViewModel

    /**
     * Overwritten by the contact observer and read by the click handlers below.
     */
    var supportNumber: String = ""
    var managerNumber: String = ""
    var livechatNumber: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtity_contactus)

        findViewById<ImageView>(R.id.back).setOnClickListener{
            finish()
        }
        // Safe calls mean a missing singleton or user data sets null text rather than throwing.
        findViewById<TextView>(R.id.profilename).text = Singleton.getInstance()?.getUserData(this)?.owner_Name
        findViewById<TextView>(R.id.profileaddress).text = Singleton.getInstance()?.getUserData(this)?.businessAddress
        findViewById<TextView>(R.id.profilenumber).text = Singleton.getInstance()?.getUserData(this)?.owner_MobNo

        val factory = ContactViewModelFactory(SchedulersWrapper(), this)
        mMainViewModel = ViewModelProvider(this, factory).get(ContactViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        mMainViewModel.contactView = this
        // A new MainModel is assigned each time onCreate runs, even when the view model is
        // retained.
        mMainViewModel.mainModel = MainModel()

        findViewById<LinearLayout>(R.id.tickethistory).setOnClickListener {
            val intent = Intent(this, TicketHistoryActivity::class.java)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.requestManager).setOnClickListener {
            // The outcome of this request arrives through resultManagerObservable, not as a return
            // value.
            mMainViewModel.RequestCallService(
                managerNumber, "test"
            )
        }
        findViewById<LinearLayout>(R.id.supportCall).setOnClickListener {
            val uri: Uri = Uri.parse("tel:" + supportNumber)
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL, uri)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.livechat).setOnClickListener {
            try {
                val url =
                    "https://api.whatsapp.com/send?phone=$livechatNumber"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                // startActivity throws when no app handles the link, which the catch below turns
                // into a toast.
                startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this@ContactUsActivity,
                    "Whatsapp app not installed in your phone",
                    Toast.LENGTH_LONG
                ).show()
            }
        }


        // Starts the fetch whose result the first observer below receives.
        mMainViewModel.ContactService()

        // Stores the three numbers for the click handlers and shows the support timing text.
        mMainViewModel.resultContactObservable.observe(this, Observer<ContactBean> {
            supportNumber = it.Data.ContactSupportNo
            managerNumber = it.Data.RequestManagerNo
            livechatNumber = it.Data.LiveChatNo
            findViewById<RobotoRegularTextView>(R.id.supportTiming).text = it.Data.ContactSupportTiming


        })
        mMainViewModel.resultManagerObservable.observe(this, Observer<RequestManagerBean> {
            // On success a fixed string resource is shown; otherwise the server's Message is
            // shown.
            if (it.Result) {

                Singleton.ShowDialog(this, getString(R.string.registered_call_message))
            } else {
                Singleton.ShowDialog(this, it.Message)
            }

        })

        // Each error string from the view model is shown as a short toast.
        mMainViewModel.resultListErrorObservable.observe(this, Observer { t ->
            run {
                Toast.makeText(this@ContactUsActivity, t, Toast.LENGTH_SHORT).show()

            }
        })


    }
}
