/*
 * Links the merchant's Google business account in a chain of callbacks. The button launches Google
 * sign-in, and onActivityResult keeps the email and picture and asks for a token with the server
 * auth code. The token observer keeps the token and asks for the accounts. The account observer
 * keeps the first account's name and starts the login request. The login observer saves the email
 * and picture and moves on to OauthScreenActivity. The stored strings are exposed through the
 * IGoogleLoginView getters.
 */
package com.alsazo.googlelogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.googlelogin.model.GoogleViewModelFactory
import com.alsazo.googlelogin.view.IGoogleLoginView
import com.alsazo.oauthscreen.OauthScreenActivity
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.packagehistory.viewmodel.GoogleViewModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.Singleton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope

/**
 * Links the merchant's Google business account: Google sign-in, the server auth code exchanged for
 * an access token, the first My Business account, then the link is locked on the server. The
 * Google email and picture are kept in "gmbdata" for the other screens.
 */
class GoogleSigninActivity : AppCompatActivity(), IGoogleLoginView {

    lateinit var googleViewModel: GoogleViewModel
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * These four start empty and are filled step by step: email and picture at sign-in, the token
     * next, the account id last.
     */
    var strEmail = ""
    var strToken = ""
    var strAccountID = ""
    var strPicture = ""

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.google_signin)
        // A retained view model is returned as is; the factory's arguments count only the first
        // time.
        googleViewModel = ViewModelProvider(this, GoogleViewModelFactory(SchedulersWrapper(), this))
            .get(GoogleViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        googleViewModel.googleView = this
        googleViewModel.mainModel = MainModel()

        // Built with the shared signInOptions, so this screen and GMBPerformanceActivity ask for
        // the same scope and auth code.
        mGoogleSignInClient = GoogleSignIn.getClient(this, signInOptions(this))

        findViewById<Button>(R.id.googleSignIn).setOnClickListener {
            startActivityForResult(mGoogleSignInClient.signInIntent, RC_SIGN_IN)
        }

        googleViewModel.getResultTokenObservable().observe(this, Observer { result ->
            strToken = result.access_token
            // The token is stored before the account request, so getToken already returns it.
            googleViewModel.GoogleAccountService("Bearer $strToken")
        })
        googleViewModel.getResultAccountObservable().observe(this, Observer { result ->
            if (result.accounts.isEmpty()) {
                // With no My Business account, the chain stops here with a message.
                showErrorMessage(getString(R.string.no_business_account))
            } else {
                // Only the first account is used when there are several.
                strAccountID = result.accounts[0].name
                googleViewModel.GoogleLoginService()
            }
        })
        googleViewModel.getResultGoogleObservable().observe(this, Observer { result ->
            if (result.Result == "true") {
                // commit writes synchronously, so the email (key "emaiid", as spelled) and picture
                // are saved before the next screen opens.
                getSharedPreferences("gmbdata", MODE_PRIVATE).edit()
                    .putString("emaiid", strEmail)
                    .putString("userimage", strPicture)
                    .commit()
                startActivity(Intent(this, OauthScreenActivity::class.java))
                // Finishing keeps Back from returning to the sign-in screen.
                finish()
            } else {
                showErrorMessage(result.Message)
            }
        })
        googleViewModel.getResultListErrorObservable().observe(this, Observer { error ->
            showErrorMessage(error)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!
                // A missing email or photo is stored as an empty string.
                strEmail = account.email ?: ""
                strPicture = account.photoUrl?.toString() ?: ""
                googleViewModel.GoogleTokenService(account.serverAuthCode ?: "",
                    getString(R.string.your_web_client_id), getString(R.string.your_web_client_secret))
            } catch (e: ApiException) {
                showErrorMessage(getString(R.string.google_signin_failed))
            }
        }
    }

    fun showErrorMessage(errorMsg: String?) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    override fun getEmail(): String = strEmail

    override fun getToken(): String = strToken

    override fun getAccountID(): String = strAccountID

    override fun getProfilepicture(): String = strPicture

    override fun getMerchantid(): String = Singleton.getUserData(this).merchantId

    /**
     * Initialized at construction, before any click can use it.
     */
    private val RC_SIGN_IN = 100

    companion object {
        /** The options AccountActivity signs out with: business.manage, a server auth code, email. */
        fun signInOptions(context: Context): GoogleSignInOptions {
            // The same web client id serves for both the server auth code and the ID token.
            val webClientId = context.getString(R.string.your_web_client_id)
            return GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("https://www.googleapis.com/auth/business.manage"))
                .requestServerAuthCode(webClientId)
                .requestIdToken(webClientId)
                .requestEmail()
                .build()
        }
    }
}
