/*
 * Shows a payable amount taken from the launching intent, opens Razorpay Checkout when the pay
 * button is tapped, and reports a successful payment to the backend through
 * SMSIntegrationViewModel. The intent extras amount, fkPaymentTermId and packageid are read into
 * fields, and these feed both the checkout options and the request body built by jsonData. On
 * payment success the progress dialog is shown and LOCKPAYMENT is called. The observers registered
 * in onCreate then hide it and either return to DashboardActivity or show an error toast. The view
 * model is created in onCreate, so it must exist before any Checkout callback reaches
 * onPaymentSuccess.
 */
package com.alsazo.dashboard.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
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

class PaymentActivityDemo : AppCompatActivity(), PaymentResultWithDataListener , ISMSIntegrationView {
    var selectedOption: String = ""
    /**
     * Required by ISMSIntegrationView; in this activity these three getters only return empty
     * strings.
     */
    override fun getSendToSMS(): String {
        return ""
    }

    override fun getTemplateId(): String {
        return  ""
    }

    override fun getCount(): String {
        return ""
    }

    /**
     * Holds the rupee amount as received in the intent. It is sent unchanged as PackageRate, while
     * startPayment gets it with two zeros appended.
     */
    var payableAmount: String = ""
    var selectValue: String = ""
    var selectID:Int=0
    var fk_PaymentTermId:Int=0
    /**
     * Set in onCreate; onPaymentSuccess reads it, so a callback arriving before onCreate would
     * fail on the uninitialised lateinit.
     */
    private lateinit var mMainViewModel: SMSIntegrationViewModel

    /**
     * The base context is wrapped with the locale from LocaleChanger before super runs, so
     * resources and strings resolve in that locale. Its configuration is also applied as an
     * override.
     */
    override fun attachBaseContext(newBase: Context?) {
        val context = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtity_paymen)
        val back = findViewById(R.id.back) as ImageView
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        val payment_amount=findViewById(R.id.payment_amount) as RobotoBoldTextView
        // Both labels prefix the same extra with the currency string; a missing extra is
        // concatenated as the text "null".
        payment_amount.text=resources.getString(R.string.Rs)+intent.getStringExtra("amount")
        val payment_finalamount=findViewById(R.id.payment_finalamount) as RobotoBoldTextView
        payment_finalamount.text=resources.getString(R.string.Rs)+intent.getStringExtra("amount")
        // toString keeps the field non-null, so a missing extra becomes the literal string "null"
        // rather than a crash.
        payableAmount= intent.getStringExtra("amount").toString()
        fk_PaymentTermId=intent.getIntExtra("fkPaymentTermId",0)


            // The activity passes itself to the factory as the view, together with a fresh
            // SchedulersWrapper.
            val viewModelFactory = SMSIntegrationViewModelFactory(
                SchedulersWrapper(),
                this )
            mMainViewModel = ViewModelProvider(this, viewModelFactory).get(
                SMSIntegrationViewModel::class.java)
            mMainViewModel.mainModel = MainModel()

        // Both observers are tied to this activity's lifecycle. Each one calls hideProgress,
        // because onPaymentSuccess shows the dialog before the network call and exactly one of
        // these results ends it.
        mMainViewModel.resultLockPaymentObservable.observe(this, object :
            Observer<SMSSendingBean> {
            override fun onChanged(result: SMSSendingBean) {

                hideProgress()
                // A true Result shows the server Message and returns to DashboardActivity; a false
                // one shows Description and stays on this screen.
                if(result.Result){
                    Toast.makeText(this@PaymentActivityDemo,result.Message,Toast.LENGTH_SHORT).show()
                    val intent2 = Intent(this@PaymentActivityDemo, DashboardActivity::class.java)
                    intent2.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent2)
                    finish()
                }else{
                    Toast.makeText(this@PaymentActivityDemo,result.Description,Toast.LENGTH_SHORT).show()

                }




            }
        })
        mMainViewModel.resultListErrorObservable
            .observe(this, object : Observer<String> {
                override fun onChanged(error: String) {
                    hideProgress()
                    Toast.makeText(this@PaymentActivityDemo,error,Toast.LENGTH_SHORT).show()

                }
            })



        val payBTN=findViewById(R.id.payBTN) as RobotoBoldTextView
        payBTN.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                    // Checkout expects the amount in paise
                    startPayment(selectValue,payableAmount+"00")




            }

        })
    }

    /**
     * The amount must already be in the smallest unit. For example, "499" from the intent arrives
     * here as "49900". Any exception while building the options or opening Checkout is shown as a
     * long toast instead of propagating.
     */
    private fun startPayment(
        selectValue: String,
        amount: String
    ) {
        val activity = this
        val co = Checkout()

        try {
            val options = JSONObject()
            options.put("name", "Shopfront")
            options.put("image", "https://www.shopfront.example/images/logo.png")
            options.put("currency", "INR")
            options.put("amount", amount)
            options.put("send_sms_hash", true)
            options.put("allow_rotation", false)
            options.put("modal.handleback", false)
            options.put("modal.backdropclose", false)
            options.put("theme.hide_topbar", true)
            options.put("theme.color", "#F04F3D")
            // Prefill data is given twice: as flat dotted keys here and as a nested prefill object
            // below.
            options.put("prefill.email", Singleton.getUserData(this).owner_EmailId)
            options.put("prefill.contact", Singleton.getUserData(this).owner_MobNo)

            val prefill = JSONObject()
            prefill.put("email", Singleton.getUserData(this).owner_EmailId)
            prefill.put("contact", Singleton.getUserData(this).owner_MobNo)
            options.put("prefill", prefill)
            co.open(activity, options)
        } catch (e: Exception) {

            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }

    }

    /**
     * Only the payment id from PaymentData is forwarded to the backend. The order id and signature
     * are just logged.
     */
    override fun onPaymentSuccess(razorpayPaymentID: String?, paymentData: PaymentData?) {
        val razorpayOrderId = paymentData?.orderId
        val signature = paymentData?.signature

        Log.i("orderid",razorpayOrderId.toString())
        Log.i("paymentid",paymentData?.paymentId.toString())
        Log.i("signature",signature.toString())

        showProgress()
        // toString turns a null paymentData into the string "null", which is then sent as
        // RazorPaymentId.
        mMainViewModel.LOCKPAYMENT(jsonData(paymentData?.paymentId.toString()))
        Toast.makeText(this, "Payment Successful", Toast.LENGTH_LONG).show()
    }

    override fun onPaymentError(errorCode: Int, erroMes: String?, paymentData: PaymentData?) {
        val razorpayOrderId = paymentData?.orderId
        val signature = paymentData?.signature

        Log.i("orderid",razorpayOrderId.toString())
        Log.i("paymentid",paymentData?.paymentId.toString())
        Log.i("signature",signature.toString())

        // The checkout gives its error as JSON, or as plain text (e.g. a network error)
        val reader = try { JSONObject(erroMes.toString()) } catch (e: JSONException) { JSONObject() }
        // If the text is not JSON, the fallback empty object makes optJSONObject return null, so
        // the raw message is shown. For example, {"error":{"description":"Payment cancelled"}} is
        // shown as "Payment cancelled".
        Toast.makeText(this, reader.optJSONObject("error")?.optString("description") ?: erroMes , Toast.LENGTH_LONG).show()

    }

    override fun getMerchantID(): String {
        return Singleton.getUserData(this).merchantId
    }

    override fun getPackageID(): String {

        // Returns the packageid extra from the launching intent. jsonData sends it as
        // FK_PackageId.
        return  intent.getStringExtra("packageid")
    }
    /**
     * Both methods do nothing when MyProgressBar.getInstance returns null.
     */
    override fun showProgress() {
        val mMyProgressBar = MyProgressBar.getInstance()
        if (mMyProgressBar != null)
            mMyProgressBar.showProgressDialog(this, "","")
    }

    override fun hideProgress() {
        val mMyProgressBar = MyProgressBar.getInstance()
        if (mMyProgressBar != null)
            mMyProgressBar.dismissProgressDialog()
    }

    /**
     * The body is first built with org.json and then re-parsed with Gson, because LOCKPAYMENT
     * takes a Gson JsonObject. If a JSONException occurs, the empty JsonObject created at the
     * start is returned instead.
     */
    private fun jsonData(paymentid: String): JsonObject {
        var jsonObject = JsonObject()
        try {
            val jsonObject_sub = JSONObject()
            jsonObject_sub.put("MerchantId", getMerchantID())
            jsonObject_sub.put("FK_PackageId", getPackageID())
            jsonObject_sub.put("FK_PaymentTermId", fk_PaymentTermId)
            jsonObject_sub.put("RazorPaymentId",paymentid)
            jsonObject_sub.put("PackageRate", payableAmount)
            jsonObject_sub.put("ModeOfPayment", selectValue)
            // PaymentStatus is always "Success", because this is only called from
            // onPaymentSuccess.
            jsonObject_sub.put("PaymentStatus", "Success")
            val jsonParser = JsonParser()
            jsonObject = jsonParser.parse(jsonObject_sub.toString()) as JsonObject


        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

}
