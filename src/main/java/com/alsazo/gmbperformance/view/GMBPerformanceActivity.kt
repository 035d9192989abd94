/*
 * Fetches and charts a location's Google business metrics through a chain of callbacks. onCreate
 * launches Google sign-in, and onActivityResult trades the server auth code for a token. The token
 * observer stores the token and asks for the Google account. The account observer then sends the
 * insights request with the token as a Bearer header. Results go to PerformanceObserver, and
 * setData and setDataAction draw them into the two LinesView charts. Failures reported by the view
 * model, the account answer or sign-in show as a toast.
 */
package com.alsazo.gmbperformance.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.franmontiel.localechanger.LocaleChanger
import com.github.mikephil.charting.data.Entry
import com.alsazo.R
import com.alsazo.gmbperformance.model.GMBPerformanceViewModelFactory
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.packagehistory.viewmodel.GMBPerformanceViewModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.Singleton
import com.alsazo.googlelogin.GoogleSigninActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Google business performance of the last 30 days: views on Maps and in Search in one chart, the
 * website, direction, phone and photo actions in the other. The My Business calls need an access
 * token, got from a Google sign-in's server auth code; the location comes from the merchant's
 * linked Google account.
 */
class GMBPerformanceActivity : AppCompatActivity(), IGMBPerformanceView {

    lateinit var performanceViewModel: GMBPerformanceViewModel
    /**
     * Empty until the token answer arrives. The account observer reads it, so the token must be
     * stored before GoogleAccountService starts, as here.
     */
    var token = ""

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gmb_performance)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

        performanceViewModel = ViewModelProvider(this, GMBPerformanceViewModelFactory(SchedulersWrapper(), this))
            .get(GMBPerformanceViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        performanceViewModel.gmbPerformanceView = this
        performanceViewModel.mainModel = MainModel()

        performanceViewModel.resultTokenObservable.observe(this, Observer {
            token = it.access_token
            performanceViewModel.GoogleAccountService()
        })
        // A failed account answer stops the chain with its message; no performance request is
        // sent.
        performanceViewModel.getResultGoogleAccountObservable().observe(this, Observer {
            if (it.Result) {
                // it.Data.name is used as the single location name in the request.
                performanceViewModel.GMBPerformanceService("Bearer $token", insightsRequest(it.Data.name))
            } else {
                showErrorMessage(it.Message)
            }
        })
        performanceViewModel.getResultPerformanceObservable().observe(this, PerformanceObserver(this))
        performanceViewModel.getResultListErrorObservable().observe(this, Observer { error ->
            showErrorMessage(error)
        })

        // Sign-in starts on every onCreate, so a recreated screen runs the whole chain again.
        startActivityForResult(GoogleSignIn.getClient(this, GoogleSigninActivity.signInOptions(this)).signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, and the
                // catch turns that into a toast.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!
                // A missing server auth code is sent as an empty string.
                performanceViewModel.GoogleTokenService(account.serverAuthCode ?: "",
                    getString(R.string.your_web_client_id), getString(R.string.your_web_client_secret))
            } catch (e: ApiException) {
                showErrorMessage(getString(R.string.google_signin_failed))
            }
        }
    }

    /** The daily metrics of the location from 30 days ago up to today. */
    private fun insightsRequest(locationName: String): JsonObject {
        // Only the date is formatted; the time is literal text, so both ends fall on midnight UTC.
        val format = SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // The calendar uses UTC like the formatter, so the date written is the UTC date, not the
        // device's.
        val day = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val timeRange = JsonObject()
        timeRange.addProperty("endTime", format.format(day.time))
        // Calendar.add rolls across month and year ends. For example, the 31st of a 31-day month
        // gives the 1st of that month as startTime.
        day.add(Calendar.DAY_OF_MONTH, -30)
        timeRange.addProperty("startTime", format.format(day.time))
        val metricRequests = JsonArray()
        // Six metrics, each asked for as daily values.
        for (metric in listOf("VIEWS_MAPS", "VIEWS_SEARCH", "ACTIONS_WEBSITE", "ACTIONS_PHONE",
                "ACTIONS_DRIVING_DIRECTIONS", "PHOTOS_VIEWS_MERCHANT")) {
            val metricRequest = JsonObject()
            metricRequest.addProperty("metric", metric)
            val options = JsonArray()
            options.add("AGGREGATED_DAILY")
            metricRequest.add("options", options)
            metricRequests.add(metricRequest)
        }
        // Resulting body: locationNames holds the one name, and basicRequest holds metricRequests
        // and timeRange.
        val basicRequest = JsonObject()
        basicRequest.add("metricRequests", metricRequests)
        basicRequest.add("timeRange", timeRange)
        val locationNames = JsonArray()
        locationNames.add(locationName)
        val request = JsonObject()
        request.add("locationNames", locationNames)
        request.add("basicRequest", basicRequest)
        return request
    }

    /** Views on Maps and in Search; a hidden series comes as an empty list. */
    fun setData(maps: ArrayList<Entry>, search: ArrayList<Entry>, xAxisValues: ArrayList<String>) {
        // Maps is drawn in the first colour and Search in the second; colours pair with lines by
        // position.
        findViewById<LinesView>(R.id.viewsChart).setLines(listOf(maps, search),
            intArrayOf(color(R.color.colorPrimaryDark), color(R.color.red_dark)), xAxisValues)
    }

    /** The actions, each shown while its check box is checked. */
    fun setDataAction(web: ArrayList<Entry>, direction: ArrayList<Entry>, phone: ArrayList<Entry>,
                      photos: ArrayList<Entry>, xAxisValues: ArrayList<String>) {
        // Unchecked series become empty lists rather than being dropped, so each remaining series
        // keeps its colour index in LinesView. The boxes are read only when this is called.
        findViewById<LinesView>(R.id.actionsChart).setLines(listOf(
            if (checked(R.id.checkbox_web)) web else ArrayList(),
            if (checked(R.id.checkbox_direction)) direction else ArrayList(),
            if (checked(R.id.checkbox_phone)) phone else ArrayList(),
            if (checked(R.id.checkbox_photos)) photos else ArrayList()),
            intArrayOf(color(R.color.green), color(R.color.red_dark), color(R.color.colorPrimaryDark),
                color(R.color.notificationBg)), xAxisValues)
    }

    private fun checked(id: Int) = findViewById<AppCompatCheckBox>(id).isChecked

    private fun color(id: Int) = ContextCompat.getColor(this, id)

    fun showErrorMessage(errorMsg: String?) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    /**
     * Read from the stored user data on each call.
     */
    override fun getMerchantID(): String = Singleton.getUserData(this).merchantId

    /**
     * Initialized when the activity is constructed, before onCreate uses it; onActivityResult
     * compares against the same value.
     */
    private val RC_SIGN_IN = 100
}
