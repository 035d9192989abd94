/*
 * Launch screen that asks a version service whether an update exists and then routes the user
 * onward. onCreate starts a VersionIntractor with this activity as its IVersionView, so the answer
 * returns through Success or Faliure. With no update, Success waits two seconds and picks the next
 * screen from the saved merchant ID and the "gmbdata" preferences. With an update, a dialog
 * appears whose Update button opens the store listing and whose Cancel button, when shown, runs
 * the same delayed routing. Faliure only shows a toast and navigates nowhere.
 */
package com.alsazo.loginmodule.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDex

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.CommonFunction
import com.alsazo.R
import com.alsazo.dashboard.view.DashboardActivity
import com.alsazo.loginmodule.VersionModule.Intractor.VersionIntractor
import com.alsazo.loginmodule.VersionModule.bean.VersionBean
import com.alsazo.loginmodule.VersionModule.view.IVersionView
import com.alsazo.oauthscreen.OauthScreenActivity
import com.alsazo.utils.Singleton
import com.google.android.gms.auth.api.signin.GoogleSignInClient

import java.util.Locale

import org.json.JSONException

class SplashScreen : AppCompatActivity(), IVersionView {
    var versionIntractor: VersionIntractor? = null


    var context: Context? = null
    lateinit var mGoogleSignInClient:GoogleSignInClient
    /**
     * Wraps the base context so the locale set through LocaleChanger applies to this activity's
     * resources, and installs MultiDex at the same point.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase))
        MultiDex.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        context = this
        LocaleChanger.setLocale(Locale("en", "US"))
        CommonFunction.getSharedPrefrenceSettings(context)
        // context must be set before this line, because the interactor receives it and the Update
        // handler later dereferences it with !!.
        versionIntractor = VersionIntractor(context, this)
        // The reply arrives later through Success or Faliure, not as a return value.
        versionIntractor!!.populateVersionService("0", "1.0.9")
    }

    override fun Success(versionBean: VersionBean) {
        // Any value other than true takes the delayed-routing branch below.
        if (versionBean.getData().updateAvailable == true) {
            // The converted appUpdateCompulsary value decides whether Cancel is hidden in the
            // dialog.
            showUpdates(java.lang.Boolean.valueOf(versionBean.getData().appUpdateCompulsary))

        } else {
            // Handler() binds to the calling thread's Looper, so the routing runs on that thread
            // after 2000 ms.
            Handler().postDelayed({
                val preferences = getSharedPreferences("gmbdata", Context.MODE_PRIVATE)
                // A non-blank merchant ID, then a non-blank saved "emaiid", then a true "Oauth"
                // flag lead to the dashboard. With the flag false the user goes to
                // OauthScreenActivity, and a blank ID or email leads to LoginActivity. For
                // example, merchantId "  " trims to length 0 and goes to login. The !! throws
                // NullPointerException when the Singleton, its user data or merchantId is null.
                if (Singleton.getInstance()?.getUserData(this)?.merchantId?.trim()?.length!! > 0) {
                    if (preferences.getString("emaiid","")?.trim()?.length!! > 0 ){
                        // Every branch calls finish after starting the next screen, so the splash
                        // is removed from the back stack.
                        if(preferences.getBoolean("Oauth",false)){
                        val intent = Intent(this, DashboardActivity::class.java)
                        startActivity(intent)
                        finish()}else{
                            val intent = Intent(this, OauthScreenActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }else {
                        val intent = Intent(this, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }, 2000)
        }
    }

    /**
     * Only the message is shown; the activity stays on the splash with no retry.
     */
    override fun Faliure(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun showUpdates(isCompulsory: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.versionupdate_dialog)

        // Back presses and outside taps cannot dismiss the dialog, so one of its buttons must be
        // used.
        dialog.setCancelable(false)
        val update = dialog.findViewById<View>(R.id.update) as TextView
        val cancel = dialog.findViewById<View>(R.id.updateCancel) as TextView
        val updateMessage = dialog.findViewById<View>(R.id.updateMessage) as TextView
        updateMessage.text = "New version is available on play store. Please update your app for better experience"

        // For a compulsory update Update is the only visible button.
        if (isCompulsory)
            cancel.visibility = View.GONE
        dialog.show()
        update.setOnClickListener {
            try {
                dialog.dismiss()
                // Opens the store listing through the market: URI for package com.alsazo, then
                // finishes the splash.
                context!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.alsazo")))
                this@SplashScreen.finish()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        cancel.setOnClickListener {
            try {
                dialog.dismiss()
                // Repeats the routing from Success with the same 2000 ms delay, letting an
                // optional update be skipped.
                Handler().postDelayed({
                    val preferences = getSharedPreferences("gmbdata", Context.MODE_PRIVATE)
                    if (Singleton.getInstance()?.getUserData(this)?.merchantId?.trim()?.length!! > 0) {
                        if (preferences.getString("emaiid","")?.trim()?.length!! > 0 ){
                            if(preferences.getBoolean("Oauth",false)){
                                val intent = Intent(this, DashboardActivity::class.java)
                                startActivity(intent)
                                finish()}else{
                                val intent = Intent(this, OauthScreenActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }else {
                            val intent = Intent(this, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        val intent = Intent(this, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    }

                }, 2000)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }

}
