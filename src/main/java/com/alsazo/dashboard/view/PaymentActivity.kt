/*
 * Takes a package payment through Razorpay Checkout and reports the result to the server. The
 * amount, package id and payment term id arrive as intent extras. Pressing pay maps the checked
 * radio button to a payment method and asks the view model for an order id, using the body from
 * jasonOrderId. When that id arrives on resultOrderIdObservable, startPayment opens the checkout.
 * Its success or error callback then sends a lock-payment body built by jsonData, and the lock
 * result either returns to the dashboard or shows the server's description. The activity is also
 * the view model's ISMSIntegrationView, which supplies the merchant and package ids.
 */
package com.alsazo.dashboard.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.dashboard.orderID_model.OrderIDBean
import com.alsazo.fonts.RobotoBoldTextView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.smsintegration.bean.SMSSendingBean
import com.alsazo.smsintegration.model.SMSIntegrationViewModel
import com.alsazo.smsintegration.model.SMSIntegrationViewModelFactory
import com.alsazo.smsintegration.view.ISMSIntegrationView
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import org.json.JSONException
import org.json.JSONObject

class PaymentActivity : AppCompatActivity(), PaymentResultWithDataListener, ISMSIntegrationView {
    private lateinit var selectedRadioButton: RadioButton
    /**
     * Holds the text of the checked radio button. It is matched against string resources, so the
     * match follows the locale set in attachBaseContext.
     */
    var selectedOption: String = ""
    /**
     * Holds the amount extra in whole currency units, reused for the order request, the checkout
     * amount and PackageRate. A missing extra becomes the text "null", because toString is called
     * on a null String.
     */
    var payableAmount: String = ""
    /**
     * Taken from the "fkPaymentTermId" extra, defaulting to 0. It is sent unchanged in the lock
     * request.
     */
    var fk_PaymentTermId: Int = 0

    private lateinit var mMainViewModel: SMSIntegrationViewModel
    /**
     * selectID and selectValue persist across clicks. If the checked text matches none of the four
     * strings, they keep their earlier values, which start as 0 and "".
     */
    var selectID = 0
    var selectValue = ""
    override fun attachBaseContext(newBase: Context?) {
        // LocaleChanger wraps the base context with the chosen locale. Its configuration is
        // applied as an override before super attaches the context, so resources resolve in that
        // language.
        val context: Context = LocaleChanger.configureBaseContext(newBase)
        val resources: Resources = context.resources
        applyOverrideConfiguration(resources.getConfiguration())
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtity_paymen)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // The same amount extra fills both the amount and final-amount labels, each prefixed with
        // the currency symbol string.
        findViewById<RobotoBoldTextView>(R.id.payment_amount).text =
            resources.getString(R.string.Rs) + intent.getStringExtra("amount")
        findViewById<RobotoBoldTextView>(R.id.payment_finalamount).text =
            resources.getString(R.string.Rs) + intent.getStringExtra("amount")

        payableAmount = intent.getStringExtra("amount").toString()
        fk_PaymentTermId = intent.getIntExtra("fkPaymentTermId", 0)
        // The factory receives this activity as its view, so the view model can read getMerchantID
        // and getPackageID through it.
        mMainViewModel = ViewModelProvider(
            this,
            SMSIntegrationViewModelFactory(SchedulersWrapper(), this)
        ).get(SMSIntegrationViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        mMainViewModel.smsIntegrationView = this
        // A new MainModel is set on every creation, including recreations that reuse the retained
        // view model.
        mMainViewModel.mainModel = MainModel()

        // Each observer hides the progress dialog first. A true Result leaves for the dashboard
        // and finishes; false shows the server's Description.
        mMainViewModel.resultLockPaymentObservable.observe(this, Observer { result ->
            hideProgress()
            if (result.Result) {
                val intent = Intent(this, DashboardActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this, result.Description, Toast.LENGTH_SHORT).show()
            }
        })
        // Any error text from the view model lands here and is shown as a toast.
        mMainViewModel.resultListErrorObservable.observe(this, Observer { result ->
            hideProgress()
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        })

        findViewById<RobotoBoldTextView>(R.id.payBTN).setOnClickListener {

            val radioGroup: RadioGroup = findViewById(R.id.paymentmode)
            // checkedRadioButtonId is -1 when no button in the group is checked.
            val selectedId: Int = radioGroup.checkedRadioButtonId

            // The order id request is sent only when a button is checked. Because jasonOrderId
            // reads selectValue, the mapping below must run first.
            if (selectedId != -1) {
                // Take the text of the selected button as selectedOption
                selectedRadioButton = findViewById(selectedId)
                selectedOption = selectedRadioButton.text.toString()

                // Map the selected payment mode
                when {
                    selectedOption.equals(resources.getString(R.string.credit_debit_card)) -> {
                        selectID = 1
                        selectValue = "card"
                    }
                    selectedOption.equals(resources.getString(R.string.wallets)) -> {
                        selectID = 2
                        selectValue = "wallet"
                    }
                    selectedOption.equals(resources.getString(R.string.upi)) -> {
                        selectID = 3
                        selectValue = "upi"
                    }
                    selectedOption.equals(resources.getString(R.string.netbanking)) -> {
                        selectID = 4
                        selectValue = "netbanking"
                    }
                }
                /*0 = No Payment Mode Selected.
                1 = Payment mode of Credit/Debit cards.
                2 = Payment mode of Wallets.
                3 = Payment mode of UPI.
                4 = Payment mode of Net Banking.*/

                mMainViewModel.OderIDRoazerPay(jasonOrderId(payableAmount))
            } else {
                Toast.makeText(this, getString(R.string.radiobutton_error), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // A null Data does nothing beyond hiding progress. Otherwise "00" is appended to turn
        // whole units into subunits: "499" becomes "49900" for the checkout.
        mMainViewModel.resultOrderIdObservable.observe(this, Observer { result ->
            hideProgress()
            if (result.Data != null) {
                if (!result.Data!!.id.equals("")) {
                    startPayment(
                        selectValue,
                        payableAmount + "00",
                        result.Data!!.id
                    )
                } else {
                    Toast.makeText(this, "Order_id is not generated", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Builds checkout options from the user data in Singleton and opens the checkout. Any
     * exception while building or opening shows a long toast with the message, and no lock request
     * is sent for that attempt.
     */
    private fun startPayment(selectValue: String, amount: String, orderID: String) {
        val activity: Activity = this
        val co = Checkout()

        try {

            val options = JSONObject()
            options.put("name", "Townmart")
            options.put("image", "https://www.townmart.example/images/logo.png")
            options.put("currency", "INR")
            // Amount is passed in currency subunits
            options.put("amount", amount)
            options.put("order_id", orderID)
            options.put("send_sms_hash", true)
            options.put("allow_rotation", false)
            options.put("modal.handleback", false)
            options.put("modal.backdropclose", false)
            options.put("theme.hide_topbar", true)
            options.put("theme.color", "#F04F3D")
            options.put("prefill.email", Singleton.getUserData(this).owner_EmailId)
            options.put("prefill.contact", Singleton.getUserData(this).owner_MobNo)

            options.put("prefill.method", selectValue)


            val notes = JSONObject()
            notes.put("email", Singleton.getUserData(this).owner_EmailId)
            notes.put("contact", Singleton.getUserData(this).owner_MobNo)

            // Beside the dotted prefill.* keys, a nested "prefill" object carries the same email
            // and contact.
            options.put("prefill", notes)
            // The checkout answers through onPaymentSuccess or onPaymentError, since this activity
            // implements PaymentResultWithDataListener.
            co.open(activity, options)

        } catch (e: Exception) {
            val toast = Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_LONG)
            toast.show()
            e.printStackTrace()
        }
    }


    /**
     * Logs the order id, payment id and signature, then sends the lock request with the payment
     * id. The success toast appears at once; leaving the screen waits for
     * resultLockPaymentObservable.
     */
    override fun onPaymentSuccess(razorpayPaymentID: String?, paymentData: PaymentData?) {

        Log.i("orderid", paymentData?.orderId.toString())
        Log.i("paymentid", paymentData?.paymentId.toString())
        Log.i("signature", paymentData?.signature.toString())
        // Report the payment result to the server

        mMainViewModel.LOCKPAYMENT(jsonData(paymentData?.paymentId.toString()))
        Toast.makeText(this, "Payment Successful", Toast.LENGTH_LONG).show()
    }

    override fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?) {

        Log.i("orderid", paymentData?.orderId.toString())
        Log.i("paymentid", paymentData?.paymentId.toString())
        Log.i("signature", paymentData?.signature.toString())

        // The error path sends a lock request too. When paymentData or its paymentId is null,
        // toString yields "null", and jsonData then marks the status Failed.
        mMainViewModel.LOCKPAYMENT(jsonData(paymentData?.paymentId.toString()))
        // The checkout gives its error as JSON, or as plain text (e.g. a network error)
        val reader = try { JSONObject(description.toString()) } catch (e: JSONException) { JSONObject() }
        // When the description parses and contains an "error" object, that object's description is
        // shown. Otherwise the raw description text is shown.
        Toast.makeText(
            this,
            reader.optJSONObject("error")?.optString("description") ?: description,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun getMerchantID(): String {
        return Singleton.getUserData(this).merchantId
    }

    override fun getPackageID(): String {
        // Reads the package id from the "packageid" extra. jsonData uses it as FK_PackageId.
        return intent.getStringExtra("packageid")
    }

    /**
     * This screen supplies no SMS count, recipient or template, so these three return empty
     * strings.
     */
    override fun getCount(): String {
        return ""
    }

    override fun getSendToSMS(): String {
        return ""
    }

    override fun getTemplateId(): String {
        return ""
    }

    override fun showProgress() {
        // The safe call means no dialog appears if getInstance returns null.
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    // Request body for locking the package payment; a "null" payment id marks it as failed
    private fun jsonData(paymentid: String): JsonObject {
        var jsonObject = JsonObject()
        try {
            val jsonObject_sub = JSONObject()
            jsonObject_sub.put("MerchantId", getMerchantID())
            jsonObject_sub.put("FK_PackageId", getPackageID())
            jsonObject_sub.put("FK_PaymentTermId", fk_PaymentTermId)
            jsonObject_sub.put("RazorPaymentId", paymentid)
            jsonObject_sub.put("PackageRate", payableAmount)
            jsonObject_sub.put("ModeOfPayment", selectValue)
            // The status follows only the payment id text. For example, a null id turned into
            // "null" gives Failed, while "pay_X" gives Success.
            if (paymentid != "null") {
                jsonObject_sub.put("PaymentStatus", "Success")
            } else {
                jsonObject_sub.put("PaymentStatus", "Failed")
            }

            // Converts the org.json object to a Gson JsonObject by serialising and reparsing it.
            // On a JSONException the empty JsonObject created above is returned.
            val jsonParser = JsonParser()
            val gsonObject =
                jsonParser.parse(jsonObject_sub.toString()) as JsonObject
            jsonObject = gsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Builds a Gson body with checkout-style fields. Most are empty strings; the amount is passed
     * through and the prefill values come from Singleton user data and selectValue.
     */
    private fun jsonDataParam(amount: String): JsonObject {
        var jsonObject = JsonObject()
        try {
            val jsonObject_sub = JSONObject()
            jsonObject_sub.put("FK_MerchantId", getMerchantID())
            jsonObject_sub.put("name", "Townmart")
            jsonObject_sub.put("Image", "")
            jsonObject_sub.put("Currency", "INR")
            jsonObject_sub.put("Amount", amount)
            jsonObject_sub.put("Send_Sms_Hash", "")
            jsonObject_sub.put("Allow_Rotation", "")
            jsonObject_sub.put("Modal_Handleback", "")
            jsonObject_sub.put("Modal_Backdropclose", "")
            jsonObject_sub.put("Theme_Hide_Topbar", "")
            jsonObject_sub.put("Theme_Color", "")
            jsonObject_sub.put("Prefill_Email", Singleton.getUserData(this).owner_EmailId)
            jsonObject_sub.put("Prefill_Contact", Singleton.getUserData(this).owner_MobNo)
            jsonObject_sub.put("Prefill_Method", selectValue)

            val jsonParser = JsonParser()
            val gsonObject =
                jsonParser.parse(jsonObject_sub.toString()) as JsonObject
            jsonObject = gsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    // Request body for creating the Razorpay order id
    private fun jasonOrderId(amount: String): JsonObject {
        var jsonObject = JsonObject()
        try {
            val jsonObject_sub = JSONObject()
            jsonObject_sub.put("FK_MerchantId", getMerchantID())
            jsonObject_sub.put("currency", "INR")
            // The amount is sent in whole units as given, such as "499", unlike the checkout call,
            // which adds "00".
            jsonObject_sub.put("amount", amount)
            jsonObject_sub.put("Prefill_Email", Singleton.getUserData(this).owner_EmailId)
            jsonObject_sub.put("Prefill_Contact", Singleton.getUserData(this).owner_MobNo)
            jsonObject_sub.put("Prefill_Method", selectValue)
            // payment_capture is sent as a JSON boolean, not as a string.
            jsonObject_sub.put("payment_capture", true)

            val jsonParser = JsonParser()
            val gsonObject = jsonParser.parse(jsonObject_sub.toString()) as JsonObject
            jsonObject = gsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

}
