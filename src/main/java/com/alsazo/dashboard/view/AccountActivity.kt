/*
 * Shows the signed-in merchant's profile and works as a menu: a photo and owner details, buttons
 * that open other screens, a language picker and a logout flow. The locale is applied in two
 * places. attachBaseContext builds the base context from the saved language before any view
 * exists. The spinner listener saves a new choice, sets the locale and recreates the activity, so
 * attachBaseContext runs again. localePosition holds the last applied spinner index so that repeat
 * selections do nothing. Logout chains revoke, sign-out and revoke again on a Google client, then
 * clears the "gmbdata" preferences and restarts at the login screen.
 */
package com.alsazo.dashboard.view

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.franmontiel.localechanger.LocaleChanger
import com.franmontiel.localechanger.utils.ActivityRecreationHelper
import com.alsazo.CommonFunction
import com.alsazo.GMBApplication
import com.alsazo.GlobalVariables
import com.alsazo.R
import com.alsazo.about.AboutUsActivity
import com.alsazo.contactus.ContactUsActivity
import com.alsazo.educationalVideo.EducationalVideo
import com.alsazo.gmbapproval.MyBusinessApprovalActivity
import com.alsazo.loginmodule.view.LoginActivity
import com.alsazo.packagehistory.MainActivity
import com.alsazo.schemecalculator.SchemeCalculator
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.Singleton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnCompleteListener
import kotlinx.android.synthetic.main.activity_account.*
import java.util.Locale

class AccountActivity : AppCompatActivity() {
    /**
     * Set to this activity in onCreate; the spinner listener passes it to the CommonFunction
     * settings calls.
     */
    var context: Context? = null
    /**
     * Spinner index of the language currently in effect, compared against each selection to decide
     * whether to switch.
     */
    var localePosition: Int = 0
    /**
     * Assigned only when logout is confirmed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient


    /**
     * super must run first, because baseContext is only available after it; the resources
     * configuration is then overwritten with the locale built from GlobalVariables.appLanguage.
     */
    override fun attachBaseContext(newBase: Context) {
        val localizedContext = LocaleChanger.configureBaseContext(newBase)
        super.attachBaseContext(localizedContext)
        // Called before appLanguage is read on the next line.
        CommonFunction.getSharedPrefrenceSettings(localizedContext)
        val locale = Locale(GlobalVariables.appLanguage)
        Locale.setDefault(locale)
        // baseContext is the localized context just passed to super, so this updates its resources
        // in place.
        val res = baseContext.resources
        val config = res.configuration
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        context = this@AccountActivity
        val sharedPreferences = getSharedPreferences("gmbdata", Context.MODE_PRIVATE)
        // An empty default string is passed to Glide when no image has been stored.
        Glide.with(this).load(sharedPreferences.getString("userimage", "")).apply(RequestOptions.circleCropTransform()).into(profileImage)
        // getUserData is called once per field; if it or the singleton is null the text is set to
        // null, which TextView shows as empty.
        this@AccountActivity.account_username.setText(Singleton.getInstance()?.getUserData(this)?.owner_Name)
        this@AccountActivity.merchant_mobile.setText(Singleton.getInstance()?.getUserData(this)?.owner_MobNo)
        this@AccountActivity.merchant_businessname.setText(Singleton.getInstance()?.getUserData(this)?.businessName)
        // A null merchantId appears literally as "ID : null" through the string template.
        this@AccountActivity.gmbid.setText("ID : ${Singleton.getInstance()?.getUserData(this)?.merchantId}")
        this@AccountActivity.profileImage.setOnClickListener {
            Singleton.zoomImage(this@AccountActivity, (sharedPreferences.getString("userimage", "")).toString())
        }
        // Finishes this screen and starts a new DashboardActivity rather than returning to an
        // existing one.
        this@AccountActivity.back.setOnClickListener {
            finish()
            val intent = Intent(this, DashboardActivity::class.java)
            startActivity(intent)
        }
        this@AccountActivity.language.setOnClickListener {
            // Toggles the spinner panel and swaps the arrow icon to match its state.
            if (spinnerLayout.getVisibility() == View.GONE) {
                spinnerLayout.setVisibility(View.VISIBLE);
                languageTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0)
            } else {
                spinnerLayout.setVisibility(View.GONE);
                languageTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0)
            }
        }
        // Spinner positions are used directly as indexes into SUPPORTED_LOCALES below, so this
        // list and that one must be in the same order.
        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, GMBApplication.SUPPORTED_LANGUAGES)
        val localeSpinner = findViewById<Spinner>(R.id.localeSpinner)

        localeSpinner.adapter = dataAdapter
        // localePosition is set to the same index right after, so the initial callback from
        // setSelection skips the switch. For example, with selectedLanguage 1 the first callback
        // has position 1 and does nothing; picking 0 later gives 0 != 1 and applies the change.
        localeSpinner.setSelection(GlobalVariables.selectedLanguage)
        localePosition = GlobalVariables.selectedLanguage
        localeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Recolours the selected item's text on every callback, including the first one
                // after setSelection (on a restored screen that one comes before any item view).
                val colorcode = GlobalVariables.COLOR_MAIN

                (parent.getChildAt(0) as TextView?)?.setTextColor(Color.parseColor(colorcode))

                // Only a real change of index reaches this block, which prevents a recreate loop
                // when the recreated screen selects the same position again.
                if (localePosition != position) {
                    localePosition = position
                    LocaleChanger.setLocale(GMBApplication.SUPPORTED_LOCALES[position])
                    // Stores the index and language code, then reloads the settings into the
                    // globals that attachBaseContext reads during recreation.
                    CommonFunction.setSharedPrefrenceSettings(context, position, GMBApplication.SUPPORTED_LOCALES[position].language)
                    CommonFunction.getSharedPrefrenceSettings(context)
                    ActivityRecreationHelper.recreate(this@AccountActivity, true)
                    // Also sets the process default and this context's resources directly, for any
                    // code that runs before recreation finishes.
                    val locale = Locale(GMBApplication.SUPPORTED_LOCALES[position].language)

                    Locale.setDefault(locale)

                    val res = baseContext.resources
                    val config = res.configuration
                    config.locale = locale
                    baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
                }
            }
        }

        // These menu entries each open their screen on top of this one without finishing it.
        this@AccountActivity.contactus.setOnClickListener {
            val intent = Intent(this, ContactUsActivity::class.java)
            startActivity(intent)
        }
        this@AccountActivity.schemeCalculator.setOnClickListener {
            val intent = Intent(this, SchemeCalculator::class.java)
            startActivity(intent)
        }
        this@AccountActivity.paymenthistory.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        this@AccountActivity.about.setOnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        }
        this@AccountActivity.educational_video.setOnClickListener {
            val intent = Intent(this, EducationalVideo::class.java)
            startActivity(intent)
        }
        this@AccountActivity.promo.setOnClickListener {
            val intent = Intent(this, PromoActivity::class.java)
            startActivity(intent)
        }
        this@AccountActivity.gmbapprovalstatus.setOnClickListener {
            val intent = Intent(this, MyBusinessApprovalActivity::class.java)
            startActivity(intent)
        }
        this@AccountActivity.logout.setOnClickListener {
            // Logout needs confirmation; choosing no only dismisses the dialog.
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.logout_message))
            builder.setPositiveButton(android.R.string.yes) { dialog, _ ->
                dialog.dismiss()
                // The progress dialog stays up across the whole asynchronous chain and is hidden
                // only in its innermost callback.
                showProgress()
                val webClientId = getString(R.string.your_web_client_id)
                // The client requests the business.manage scope, a server auth code, an ID token
                // and email for the web client ID taken from resources; revoke and sign-out both
                // go through this client.
                val gso: GoogleSignInOptions = GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(Scope("https://www.googleapis.com/auth/business.manage"))
                        .requestServerAuthCode(webClientId)
                        .requestIdToken(webClientId)
                        .requestEmail()
                        .build()
                mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
                // Revoke access, sign out, revoke again, then clear the stored session
                mGoogleSignInClient.revokeAccess().addOnCompleteListener(this, OnCompleteListener<Void?> { task ->
                    mGoogleSignInClient.signOut().addOnCompleteListener(this, OnCompleteListener<Void?> { task ->
                        if (task.isComplete()) {
                            // Runs only after sign-out has completed; the preference clearing and
                            // navigation wait for this second revoke.
                            mGoogleSignInClient.revokeAccess().addOnCompleteListener(this, OnCompleteListener<Void?> { task ->
                                if (task.isComplete()) {
                                    hideProgress()
                                    val prefs: SharedPreferences = getSharedPreferences("gmbdata", Context.MODE_PRIVATE)
                                    val editor = prefs.edit()
                                    // Removes every key in "gmbdata", including the "userimage"
                                    // entry read in onCreate; apply writes to disk asynchronously.
                                    editor.clear()
                                    editor.apply()
                                    val intent = Intent(this, LoginActivity::class.java)
                                    // These flags start the login screen in a fresh task, so back
                                    // navigation cannot return to this screen or other screens
                                    // from the session.
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    startActivity(intent)
                                    finish()
                                }
                            })
                        }
                    })
                })
            }
            builder.setNegativeButton(android.R.string.no) { dialog, _ ->
                dialog.dismiss()
            }

            builder.show()
        }
    }

    /**
     * Uses the shared MyProgressBar instance with an empty title and message; nothing is shown if
     * getInstance returns null.
     */
    fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

}
