/*
 * Runs a phone-number login that goes through a one-time password (OTP). The Login button checks
 * for a ten-digit number and asks LoginViewModel for an OTP; the OTP observer then starts SMS user
 * consent and, on success, opens a bottom sheet with a pin entry. A completed pin is stored in
 * strOTP and sent for verification, and a verified result leads to login, which saves the user
 * data and moves on to GoogleSigninActivity. Between onStart and onStop a broadcast receiver turns
 * a retrieved SMS into a consent screen, and that screen's result fills the pin entry. A spinner
 * switches the app language, saves it and recreates the screen.
 */
package com.alsazo.loginmodule.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.franmontiel.localechanger.LocaleChanger
import com.franmontiel.localechanger.utils.ActivityRecreationHelper
import com.alsazo.CommonFunction
import com.alsazo.GMBApplication
import com.alsazo.GlobalVariables
import com.alsazo.R
import com.alsazo.SmsBroadcastReceiver
import com.alsazo.googlelogin.GoogleSigninActivity
import com.alsazo.loginmodule.model.LoginViewModelFactory
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.packagehistory.viewmodel.LoginViewModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.Singleton
import com.goodiebag.pinview.Pinview
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.mingle.sweetpick.CustomDelegate
import com.mingle.sweetpick.SweetSheet

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONException

class LoginActivity : AppCompatActivity(), ILoginView {

    /**
     * Last pin typed into the OTP sheet; getPassword returns it, so it is set just before
     * OTPVerifyService is called.
     */
    var strOTP: String = ""
    /**
     * Null until a successful OTP result builds the sheet; getOtpFromMessage fills it when set.
     */
    var pinview: Pinview? = null
    lateinit var loginViewModel: LoginViewModel
    /**
     * Filled in onCreate from the "ah_firebase" preferences, defaulting to an empty string when no
     * regId is stored; getRegID returns it.
     */
    lateinit var strRegID: String

    /*language configuration*/
    var configuration: Configuration? = null
    var myLocale: Locale? = null
    lateinit var language: String
    lateinit var listItem: String
    /**
     * Index into GMBApplication.SUPPORTED_LOCALES of the language now in use; compared with each
     * spinner selection to decide whether to recreate.
     */
    var localePosition: Int = 0
    /**
     * Set to this activity in onCreate, so it is null only before then.
     */
    var context: Context? = null
    /**
     * A new receiver is created on every onStart and unregistered in the matching onStop.
     */
    var smsBroadcastReceiver: SmsBroadcastReceiver? = null


    /**
     * Wraps the base context with LocaleChanger, then forces the stored language onto it before
     * any resources are loaded. GlobalVariables.appLanguage is read only after
     * getSharedPrefrenceSettings has run on the wrapped context, and it becomes both the JVM
     * default locale and the locale of the base resources.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleChanger.configureBaseContext(newBase)
        super.attachBaseContext(context)
        CommonFunction.getSharedPrefrenceSettings(context)
        val locale = Locale(GlobalVariables.appLanguage)
        Locale.setDefault(locale)
        val config = baseContext.resources.configuration
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewModel =
            ViewModelProvider(this, LoginViewModelFactory(SchedulersWrapper(), this)).get(
                LoginViewModel::class.java
            )
        // A recreated screen keeps the retained view model: it reads this screen's fields from now on.
        loginViewModel.loginView = this
        val mainModel = MainModel()
        loginViewModel.mainModel = mainModel
        // The layout must be set before respondToClicks, which looks up btnLogin at once; the
        // observers look up their views only when a result arrives.
        setContentView(R.layout.loginscreen)
        context = this@LoginActivity
        respondToClicks()
        listenToObservables()
        // Read after the listeners are attached but still inside onCreate, so it is initialised
        // before any click can be handled and call getRegID.
        strRegID =
            applicationContext.getSharedPreferences("ah_firebase", MODE_PRIVATE)
                .getString("regId", "")!!
        Log.i(
            "Regid",
            strRegID
        )


        findViewById<TextView>(R.id.interested).setOnClickListener {
            showRequestDialog()
        }

        findViewById<TextView>(R.id.localText).setOnClickListener {

        }

        /*Initailize spinner*/
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            GMBApplication.SUPPORTED_LANGUAGES
        )
        findViewById<Spinner>(R.id.localeSpinner).adapter = adapter
        // Starts the spinner on the stored language index and copies that index into
        // localePosition, so the first automatic selection matches and does nothing.
        findViewById<Spinner>(R.id.localeSpinner).setSelection(GlobalVariables.selectedLanguage)
        localePosition = GlobalVariables.selectedLanguage



        findViewById<Spinner>(R.id.localeSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Fires once when the spinner is first laid out, not only on user choice; on a
                    // restored screen that first call comes before any item view exists.
                    // localePosition was preset to the stored selection, so that first call skips
                    // the recreate below; without the guard the activity would recreate itself in
                    // a loop.
                    val localeSelected = GMBApplication.SUPPORTED_LOCALES[position]
                    // The selected row's view may be null (see above), hence the nullable cast
                    // before recolouring it.
                    val lang = parent.getChildAt(0) as TextView?
                    lang?.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN))

                    // On a real change the new index and language code are saved and the settings
                    // are reloaded. The activity is then recreated, and the default locale and
                    // base configuration are also switched right away.
                    if (localePosition != position) {
                        localePosition = position
                        LocaleChanger.setLocale(localeSelected)

                        context?.let {
                            CommonFunction.setSharedPrefrenceSettings(
                                it, position,
                                GMBApplication.SUPPORTED_LOCALES.get(position).language
                            )
                        }
                        context?.let { CommonFunction.getSharedPrefrenceSettings(it) }
                        ActivityRecreationHelper.recreate(this@LoginActivity, true)
                        val locale = Locale(GMBApplication.SUPPORTED_LOCALES.get(position).language)
                        Locale.setDefault(locale)
                        val config = baseContext.resources.configuration
                        config.locale = locale
                        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
                    }
                }


                override fun onNothingSelected(parent: AdapterView<*>) {
                }


            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQ_USER_CONSENT ties this result to the consent intent launched from the SMS receiver;
        // the result carries the full SMS text.
        if (requestCode == REQ_USER_CONSENT) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                message?.let { getOtpFromMessage(it) }
            }
        }
    }

    /**
     * Takes the first run of five consecutive digits in the SMS and puts it into the pin entry.
     * For example, "Your code is 48213" gives "48213", and "123456" gives "12345". A message with
     * no such run leaves the pin untouched.
     */
    private fun getOtpFromMessage(message: String? = null) {

        val numberPattern = Pattern.compile("(|^)\\d{5}")

        val matcher = message?.let { numberPattern.matcher(it) }

        // Callers pass only a non-null message. pinview is set only once an OTP sheet was built:
        // consent also starts after a refused OTP request, when there is no sheet to fill.
        if (matcher!!.find()) {
            pinview?.value = matcher.group(0)
        }

    }

    /**
     * The receiver's onSuccess launches the consent intent it receives for a result, and that
     * result comes back through onActivityResult. Registering with SmsRetriever.SEND_PERMISSION
     * limits delivery to senders that hold that permission.
     */
    private fun registerBroadcastReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver().also {
            it.smsBroadcastReceiverListener = object :
                SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    startActivityForResult(intent, REQ_USER_CONSENT)
                }

                override fun onFailure() {

                }

            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    override fun onStart() {
        super.onStart()
        registerBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so only one receiver is registered while the
        // screen is visible.
        unregisterReceiver(smsBroadcastReceiver)
    }

    private fun listenToObservables() {
        // The toast and the SMS consent request run for every OTP response. The sheet is built
        // only when result.result parses as true, which is case-insensitive ("TRUE" counts; "yes"
        // or null do not).
        loginViewModel.resultOTPObservable.observe(this,
            Observer { result ->
                hideProgressBar()
                Toast.makeText(this@LoginActivity, "OTP sent successfully", Toast.LENGTH_LONG)
                    .show()
                /*User Consent Method*/
                startSmsUserConsent()
                if (java.lang.Boolean.parseBoolean(result.result)) {
                    try {
                        val sweetSheet: SweetSheet =
                            SweetSheet(findViewById<View>(R.id.root) as RelativeLayout)
                        val delegate = CustomDelegate(
                            false,
                            CustomDelegate.AnimationType.DuangLayoutAnimation
                        )
                        delegate.setContentHeight(900)
                        val view = LayoutInflater.from(applicationContext)
                            .inflate(R.layout.otp_acivity, findViewById<View>(R.id.root) as RelativeLayout, false)
                        delegate.setCustomView(view)
                        sweetSheet.setDelegate(delegate)
                        // Background taps do not close the sheet; only closeBTN dismisses it.
                        sweetSheet.setBackgroundClickEnable(false)

                        // Storing the pin entry in the field lets an SMS read later fill this
                        // sheet.
                        pinview = view.findViewById<View>(R.id.pinview) as Pinview
                        val btnResend: TextView = view.findViewById(R.id.btnRESEND)
                        val closeBtn: ImageView = view.findViewById(R.id.closeBTN)
                        val userEmail: TextView = view.findViewById(R.id.useremail)
                        val enterOtpText: TextView = view.findViewById(R.id.enterOtp)
                        enterOtpText.text = getString(R.string.enter_otp)
                        btnResend.text = getString(R.string.resent_otp)

                        userEmail.text = result.data?.owner_EmailId

                        /*Termsandcondition privacy policy*/
                        val agreement = view.findViewById<View>(R.id.agreement) as TextView
                        val agreementText = agreement.text.toString()
                        val ss = SpannableString(agreementText)
                        val span1: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse("https://www.shopfront.example/terms-of-service/")
                                startActivity(
                                    intent
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = resources.getColor(R.color.black)
                                ds.typeface = Typeface.DEFAULT_BOLD
                                ds.setUnderlineText(false)
                            }
                        }
                        val span2: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {

                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse("https://www.shopfront.example/privacy-policy/")
                                startActivity(
                                    intent
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = resources.getColor(R.color.black)
                                ds.typeface = Typeface.DEFAULT_BOLD
                                ds.setUnderlineText(false)
                            }
                        }
                        ss.setSpan(
                            span1,
                            agreementText.indexOf("Terms"),
                            agreementText.indexOf("Service") + 7,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ss.setSpan(
                            span2,
                            agreementText.indexOf("Privacy"),
                            agreementText.indexOf("Policy") + 6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        agreement.text = ss
                        // LinkMovementMethod is what makes the clickable spans respond to taps.
                        agreement.movementMethod = LinkMovementMethod.getInstance()


                        // Fires when the pin entry is complete: the pin is kept in strOTP, the
                        // progress bar is shown, and verification is requested.
                        pinview!!.setPinViewEventListener(object : Pinview.PinViewEventListener {
                            override fun onDataEntered(
                                pinview: Pinview,
                                isEntered: Boolean
                            ) {
                                try {
                                    strOTP = pinview.value.toString()
                                    showProgressBar()
                                    loginViewModel.OTPVerifyService()
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }

                        })

                        btnResend.setOnClickListener {
                            try {
                                // Requests a new OTP with the same number; no progress bar is
                                // shown for this call.
                                loginViewModel.OTPService()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        closeBtn.setOnClickListener {
                            sweetSheet.dismiss()
                        }
                        sweetSheet.show()


                    } catch
                        (e: JSONException) {
                        e.printStackTrace()
                    }
                }


            })
        loginViewModel.resultUserObservable.observe(this,
            Observer { result ->

                hideProgressBar()
                // Here success is an exact "true" string match, unlike the parseBoolean check for
                // the OTP result.
                if (result.result == "true") {
                    val singleton = Singleton.getInstance()
                    // The response data is saved through the Singleton before leaving. finish
                    // removes the login screen from the back stack, so Back does not return to it.
                    singleton?.saveUserData(this@LoginActivity, result.data!!)
                    val intent = Intent(this@LoginActivity, GoogleSigninActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    showErrorMessage(result.message!!)
                }
            })
        loginViewModel.resultOTPVerifyObservable.observe(this,
            Observer { result ->
                hideProgressBar()
                // The status argument is not read; the keyboard is hidden before the result is
                // shown.
                showSoftKeyboard(
                    false,
                    this
                )
                if (result.result == "true") {
                    showProgressBar()
                    // A verified OTP leads straight to login with the merchantId from the verify
                    // response; the progress bar stays up until resultUserObservable answers.
                    loginViewModel.LoginService(result.data!!.merchantId)
                } else {
                    showErrorMessage(result.message!!)
                }
            })

        // Any error emitted by the view model hides the progress bar left up by whichever request
        // was pending, then shows the message.
        loginViewModel.resultListErrorObservable.observe(this,
            Observer { s ->
                hideProgressBar()
                showErrorMessage(s!!)
            })
    }

    private fun respondToClicks() {
        // The keyboard is hidden while the username field still has focus, because hiding needs a
        // focused view's window token; the focus is cleared afterwards.
        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            showSoftKeyboard(false, this)
            findViewById<EditText>(R.id.txtUserName).clearFocus()
            // getUsername never returns null here, so the checks reduce to "blank" and "not a
            // valid phone", and both show the same message.
            if (getUsername()?.trim()?.length == 0) {
                Toast.makeText(
                    this,
                    getString(R.string.validity_error),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (!isValidPhone(getUsername().toString())) {
                Toast.makeText(
                    this,
                    getString(R.string.validity_error),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The progress bar stays up until one of the OTP or error observers hides it.
                showProgressBar()
                loginViewModel.OTPService()
            }
        }
    }

    /**
     * Accepts only a whole string of ten digits whose first digit is 6 to 9. "9876543210" passes.
     * "5876543210" fails. "+919876543210" fails because the match found, "9198765432", is not the
     * whole string.
     */
    fun isValidPhone(target: String): Boolean {
        val p: Pattern = Pattern.compile("[6-9][0-9]{9}")
        val m: Matcher = p.matcher(target)
        return m.find() && m.group().equals(target)
    }


    fun showProgressBar() {
        MyProgressBar.getInstance()?.showProgressDialog(this@LoginActivity, "", "")
    }

    fun hideProgressBar() {
        MyProgressBar.getInstance()?.dismissProgressDialog()

    }

    fun showErrorMessage(errorMsg: String) {
        Toast.makeText(this@LoginActivity, errorMsg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hides the keyboard for the currently focused view; with no focused view it does nothing.
     */
    fun showSoftKeyboard(status: Boolean, activity: AppCompatActivity) {
        val inputManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView = activity.currentFocus
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(
                currentFocusedView.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Returns the current text of the username field, which is an empty string rather than null
     * when nothing is typed.
     */
    override fun getUsername(): String? {
        return findViewById<EditText>(R.id.txtUserName).text.toString()
    }

    override fun getPassword(): String? {
        return strOTP
    }

    /**
     * Returns the registration id read in onCreate, which is an empty string when none was stored.
     */
    override fun getRegID(): String {
        return strRegID
    }

    override fun getDeviceid(): String? {
        return Singleton.getInstance()?.DeviceID(applicationContext)
    }

    /**
     * Shows a title-less dialog with a transparent background that collects a name and mobile
     * number. Send passes them to InterestedService without validation and closes the dialog right
     * after the call, before any response, leaving the progress bar up.
     */
    fun showRequestDialog() {
        val dialog = Dialog(this@LoginActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.interested_dialog)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme


        val imgCancel = dialog.findViewById<View>(R.id.img_cancel) as ImageView
        val fullName = dialog.findViewById<View>(R.id.et_fullName) as EditText
        val mobileNumber = dialog.findViewById<View>(R.id.et_mobileNumber) as EditText
        val send = dialog.findViewById<View>(R.id.send) as Button
        send.setOnClickListener {
            val fName: String = fullName.getText().toString()
            val mNumber: String = mobileNumber.getText().toString()

            try {
                showProgressBar()
                loginViewModel.InterestedService(mNumber, fName)
                dialog.dismiss()


            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        imgCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /*User Consent Method*/
    internal fun startSmsUserConsent() {
        // Passing null as the sender lets consent be offered for a matching SMS from any number;
        // the retrieved message then reaches the receiver registered in onStart.
        val client = SmsRetriever.getClient(this)
        //We can add sender number in case we want to only receive sms from that number
        client.startSmsUserConsent(null).addOnSuccessListener {
        }
            .addOnFailureListener {

            }
    }

    /**
     * Request code shared by startActivityForResult in the SMS receiver listener and the check in
     * onActivityResult.
     */
    private val REQ_USER_CONSENT = 200


}
