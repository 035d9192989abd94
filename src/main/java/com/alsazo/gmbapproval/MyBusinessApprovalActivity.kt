/*
 * Shows a merchant's Google business approval record and lets the merchant ask for a call back.
 * onCreate binds a retained GMBApprovalViewModel to this screen and registers three observers, for
 * the record, the call-request answer and errors. It then starts the status request. The view
 * model reaches back through IGMBApprovalView for the merchant id and the progress dialog. The
 * support number from the latest record is kept for the call request.
 */
package com.alsazo.gmbapproval

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.gmbapproval.model.GMBApprovalViewModel
import com.alsazo.gmbapproval.model.GMBApprovalViewModelFactory
import com.alsazo.gmbapproval.view.IGMBApprovalView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

/**
 * The merchant's Google business approval: request and approval dates, status, relationship
 * manager and support number; the merchant can ask the manager for a call.
 */
class MyBusinessApprovalActivity : AppCompatActivity(), IGMBApprovalView {

    /**
     * Set in onCreate before any other use. ViewModelProvider returns the same instance across
     * recreation while the activity's scope lives.
     */
    private lateinit var gmbApprovalViewModel: GMBApprovalViewModel
    /**
     * Empty until the first record arrives, so a call request made before that sends an empty
     * number.
     */
    var supportNumber = ""

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gmb_approval)

        // The factory's arguments only matter when no view model is retained yet; a kept instance
        // is returned as is.
        gmbApprovalViewModel = ViewModelProvider(this, GMBApprovalViewModelFactory(SchedulersWrapper(), this))
            .get(GMBApprovalViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        gmbApprovalViewModel.gmbApprovalView = this
        // A fresh MainModel is given on every onCreate, replacing the one a retained view model
        // held.
        gmbApprovalViewModel.mainModel = MainModel()

        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<Button>(R.id.requestCall).setOnClickListener {
            // Sends the latest support number with the fixed subject "GMB Approval".
            gmbApprovalViewModel.RequestCallService(supportNumber, "GMB Approval")
        }

        // Each record fills all seven fields. The observer is tied to this activity's lifecycle,
        // so it stops once the screen is destroyed.
        gmbApprovalViewModel.getResultListObservable().observe(this, Observer {
            findViewById<TextView>(R.id.businessName).text = it.Data.BusinessName
            findViewById<TextView>(R.id.mobileNo).text = it.Data.MobileNo
            findViewById<TextView>(R.id.dateRequired).text = it.Data.DateRequired
            findViewById<TextView>(R.id.status).text = it.Data.Status
            findViewById<TextView>(R.id.dateApproved).text = it.Data.DateApproved
            findViewById<TextView>(R.id.relationshipManager).text = it.Data.RelationshipManager
            findViewById<TextView>(R.id.supportNumber).text = it.Data.SupportNumber
            supportNumber = it.Data.SupportNumber
        })
        // Shows the call-request answer's message in a dialog.
        gmbApprovalViewModel.getResultManagerObservable().observe(this, Observer {
            Singleton.ShowDialog(this, it.Message)
        })
        gmbApprovalViewModel.getResultListErrorObservable().observe(this, Observer { error ->
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        })

        // Runs on every onCreate, so a rotation loads the record again.
        gmbApprovalViewModel.GMBSTATUSService()
    }

    /**
     * Read from the stored user data on each access rather than cached.
     */
    override val merchantID: String
        get() = Singleton.getUserData(this).merchantId

    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }
}
