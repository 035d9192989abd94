/*
 * Shows a waiting screen for OAuth consent and keeps asking the view model for the consent status
 * until it comes back true. onCreate links the view model to this activity, fills the profile
 * header from shared preferences and the user data singleton, then makes a first status request.
 * Each result or error the view model publishes either starts a five-second countdown whose finish
 * asks again, or, once the status is true, cancels the timer, stores the Oauth flag and opens the
 * dashboard. The agent number from the latest result is kept for the dial button.
 */
package com.alsazo.oauthscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.dashboard.view.DashboardActivity
import com.alsazo.fonts.RobotoBoldTextView
import com.alsazo.fonts.RobotoRegularTextView
import com.alsazo.oauthscreen.model.OauthConsentViewModel
import com.alsazo.oauthscreen.model.OauthConsentViewModelFactory
import com.alsazo.oauthscreen.view.IOauthConsentView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import ir.alirezabdn.wp7progress.WP7ProgressBar

class OauthScreenActivity : AppCompatActivity(), IOauthConsentView {

    private lateinit var mMainViewModel: OauthConsentViewModel
    /**
     * Assigned in onCreate before either observer is registered, so callbacks never see it
     * uninitialised.
     */
    lateinit var countDownTimer: CountDownTimer
    var agentNumber = ""

    /**
     * Wraps the base context with the locale chosen through LocaleChanger and applies its
     * configuration before the activity builds its resources, so text follows that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.oauth_consent_screen)

        mMainViewModel = ViewModelProvider(
            this,
            OauthConsentViewModelFactory(SchedulersWrapper(), this)
        ).get(OauthConsentViewModel::class.java)
        // A recreated screen keeps the retained view model: it asks through this screen from now on.
        mMainViewModel.oauthconsentView = this

        mMainViewModel.mainModel = MainModel()

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        val sharedPreferences = getSharedPreferences("gmbdata", MODE_PRIVATE)

        Glide.with(this)
            .load(sharedPreferences.getString("userimage", ""))
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById(R.id.profileImage))

        findViewById<RobotoBoldTextView>(R.id.dashboard_username).text =
            Singleton.getInstance()?.getUserData(this)?.owner_Name
        findViewById<RobotoRegularTextView>(R.id.dashboard_address).text =
            Singleton.getInstance()?.getUserData(this)?.businessAddress
        findViewById<RobotoBoldTextView>(R.id.dashboard_businesstype).text =
            Singleton.getInstance()?.getUserData(this)?.businessName

        findViewById<WP7ProgressBar>(R.id.wp7progressBar).showProgressBar()

        // Asks for the consent status again once the timer runs out
        countDownTimer = object : CountDownTimer(5000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                mMainViewModel.OauthConsentService()
            }
        }

        // Only this first request runs at once; each later one comes from the timer's onFinish
        // after a five-second wait.
        mMainViewModel.OauthConsentService()

        // A false Status means consent is still pending, so the countdown restarts; an exception
        // while reading the result, such as a null data object, also restarts it rather than
        // ending the polling.
        mMainViewModel.resultOauthObservable.observe(this, Observer {
            try {
                findViewById<RobotoBoldTextView>(R.id.agent_mobile).text = it.data.AgentMobileNo
                findViewById<RobotoBoldTextView>(R.id.agent_name).text = it.data.AgentName
                agentNumber = it.data.AgentMobileNo
                if(!it.data.Status) {
                    countDownTimer.start()
                } else {
                    countDownTimer.cancel()
                    val editor = sharedPreferences.edit()
                    // commit writes synchronously, so the flag is stored before the dashboard
                    // starts.
                    editor.putBoolean("Oauth", true).commit()
                    val intent = Intent(this, DashboardActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            } catch (e: Exception) {
                countDownTimer.start()
            }
        })

        // An error is shown briefly and then the same countdown retries the request.
        mMainViewModel.resultListErrorObservable.observe(this,
            Observer { error ->
                Toast.makeText(this@OauthScreenActivity, error, Toast.LENGTH_SHORT).show()
                countDownTimer.start()
            })

        findViewById<ImageView>(R.id.callagent).setOnClickListener {
            // agentNumber stays empty until a result arrives, so an early tap opens the dialer
            // with an empty number.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$agentNumber"))
            startActivity(intent)
        }
    }

    /**
     * Read from the user data singleton on each access rather than cached.
     */
    override val merchantID: String
        get() = Singleton.getUserData(this).merchantId
}
