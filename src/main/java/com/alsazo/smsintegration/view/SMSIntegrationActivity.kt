/*
 * Runs the merchant's SMS campaign screen: it shows the profile and SMS balance, lets the merchant
 * pick one of two message templates, preview the filled message, choose an audience and send, and
 * buy SMS top-up packages. Each request goes through SMSIntegrationViewModel, which is given this
 * activity as its ISMSIntegrationView and whose LiveData results are observed here. Button
 * handlers store the current choices in activity fields (template id, audience key, count, package
 * id), and the interface getters at the end of the class return those fields. Sending runs from
 * preview, to an audience sheet, to a five-second progress sheet that calls SENDINGSMS when it
 * finishes. A separate top-up mode, tracked by isTopUp, swaps the template panel for the package
 * list until a purchase result or a back press.
 */
package com.alsazo.smsintegration.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsazo.GlobalVariables
import com.alsazo.R
import com.alsazo.fonts.RobotoBoldTextView
import com.alsazo.fonts.RobotoMediunTextView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.smsintegration.adapter.SMSPackageAdapter
import com.alsazo.smsintegration.bean.PackageData
import com.alsazo.smsintegration.model.SMSIntegrationViewModel
import com.alsazo.smsintegration.model.SMSIntegrationViewModelFactory
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Screen state lives in plain fields, so a recreated activity starts again from empty strings and
 * false. Only the retained view model carries results across recreation.
 */
class SMSIntegrationActivity : AppCompatActivity(), ISMSIntegrationView {
    lateinit var mMainViewModel: SMSIntegrationViewModel

    /**
     * HTML labels for the four audience rows of the sender sheet, built from the integration
     * response; they stay empty until a response with data arrives.
     */
    var text1 =""
    var text2 =""
    var text3 =""
    var text4 =""

    /**
     * Holds the subscriptions to the package adapters' click streams; they are disposed only in
     * onDestroy.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Server id of the chosen template, resolved each time Next is tapped; it stays empty if no
     * server template has the spinner's name.
     */
    private var tempelateID =""
    /**
     * Audience key of the last tapped sheet row, one of four fixed strings; empty until a row is
     * tapped.
     */
    var sender =""
    /**
     * Recipient count of the chosen audience, copied from the matching smscount field when a row
     * is tapped.
     */
    var countSMS =""
    /**
     * Recipient counts per audience as text, paired by index with text1..text4.
     */
    var smscount1 =""
    var smscount2 =""
    var smscount3 =""
    var smscount4 =""
    /**
     * Plain text of the chosen row's label, shown as the title of the sending sheet.
     */
    var smsSendingTitle =""
    /**
     * Id of the package last clicked in the top-up list, returned by getPackageID.
     */
    var smsPackageid =""
    /**
     * Holds one of templateNames once the spinner reports a selection; while it is still empty,
     * Preview matches neither branch and does nothing.
     */
    private var spinnerSelection:String = ""
    /**
     * True while the package list replaces the template panel; the back press and the purchase
     * result both check it to decide whether to return to the template panel.
     */
    private var isTopUp = false
    /**
     * Font-tagged HTML fragments built by getColoredSpanned for the preview text.
     */
    private var discount = ""
    private var minimumBill = ""
    private var productName = ""
    /**
     * Spinner entries. The same literals are compared in the selection and Preview handlers and
     * matched against server template names, so a rename must change all of them.
     */
    var templateNames = arrayOf("Special Discount","New Product")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smsmanagement)
        // The profile image URL is read from the gmbdata preferences; the zoom handler below reads
        // the same key again when tapped.
        val mPrefs = getSharedPreferences("gmbdata", MODE_PRIVATE)
        Glide.with(this).load(mPrefs!!.getString("userimage", ""))
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById(R.id.profileImage))
        Glide.with(this).load(Singleton.getInstance()?.getPackageIcon())
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById(R.id.packageIcon))

        findViewById<TextView>(R.id.account_username).text = Singleton.getInstance()?.getUserData(this)?.owner_Name
        findViewById<TextView>(R.id.merchant_mobile).text = Singleton.getInstance()?.getUserData(this)?.owner_MobNo
        findViewById<RobotoBoldTextView>(R.id.merchant_businessname).text = Singleton.getInstance()?.getUserData(this)?.businessName

        mMainViewModel = ViewModelProvider(this, SMSIntegrationViewModelFactory(
            SchedulersWrapper(),this)).get(SMSIntegrationViewModel::class.java)
        // A recreated screen keeps the retained view model: it reads this screen's values from now on.
        mMainViewModel.smsIntegrationView = this
        // A fresh MainModel is assigned on every onCreate, replacing whatever the retained view
        // model held before.
        mMainViewModel.mainModel = MainModel()

        findViewById<ImageView>(R.id.profileImage).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                Singleton.zoomImage(this@SMSIntegrationActivity, mPrefs!!.getString("userimage", "").toString())
            }
        })

        findViewById<ImageView>(R.id.back).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Creating adapter for spinner
        val dataAdapter: ArrayAdapter<String?> = ArrayAdapter<String?>(this,
            android.R.layout.simple_spinner_item, templateNames)

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // attaching data adapter to spinner
        val spinner: AppCompatSpinner = findViewById(R.id.smstemplate_spinner)
        spinner.setAdapter(dataAdapter)

        findViewById<AppCompatSpinner>(R.id.smstemplate_spinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // On a restored screen the first call comes before any item view exists.
                (parent.getChildAt(0) as TextView?)?.setTextColor(
                    Color.parseColor(
                        GlobalVariables.COLOR_BLACK)
                )
                // position indexes templateNames directly because the adapter was built from that
                // same array.
                spinnerSelection = templateNames[position]

                // New Product swaps the minimum-bill input for the product-name input; any other
                // entry shows the bill input and hides the product input.
                if (spinnerSelection == "New Product")
                {
                    findViewById<LinearLayout>(R.id.minimumBillLayout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.productLayout).visibility = View.VISIBLE
                }
                else
                {
                    findViewById<LinearLayout>(R.id.minimumBillLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.productLayout).visibility = View.GONE
                }


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        findViewById<RelativeLayout>(R.id.preview).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Both templates need a discount; Special Discount also needs a bill amount and
                // New Product a product name. The first empty field gets a short toast naming it,
                // and the preview stays hidden.
                if (spinnerSelection == "Special Discount")
                {
                        if (findViewById<EditText>(R.id.et_discountPercent).getText().toString().length == 0)
                        {
                            Toast.makeText(this@SMSIntegrationActivity,"Discount",Toast.LENGTH_SHORT).show()
                        }
                        else
                        {
                            if (findViewById<EditText>(R.id.et_billAmt).getText().toString().length == 0)
                            {
                                Toast.makeText(this@SMSIntegrationActivity,"Bill",Toast.LENGTH_SHORT).show()
                            }
                            else
                            {
                                // Hides the input section and shows the preview; no code in this
                                // class shows detailSection again.
                                findViewById<LinearLayout>(R.id.detailSection).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.previewSection).visibility = View.VISIBLE

                                // Entering 15 gives "<font color=#d11010>15%</font>"; the bill
                                // amount is built the same way with the R.string.Rs prefix in
                                // front of the number.
                                discount = getColoredSpanned(findViewById<EditText>(R.id.et_discountPercent).text.toString()+ "%","#d11010")
                                minimumBill = getColoredSpanned(resources.getString(R.string.Rs) + findViewById<EditText>(R.id.et_billAmt).getText().toString(),"#d11010")



                                val yourcolor = "#3c454c"
                                val dear = getColoredSpanned("<b>" + resources.getString(R.string.dear) + "</b>", yourcolor)

                                val visit = getColoredSpanned(resources.getString(R.string.visit), yourcolor)
                                val rest = getColoredSpanned(resources.getString(R.string.rest), yourcolor);

                                // Order: bold greeting, line break, visit text, discount, rest
                                // text, minimum bill, separated by spaces. Html.fromHtml turns
                                // each font tag into a colored span.
                                findViewById<RobotoMediunTextView>(R.id.template_description).text = Html.fromHtml(dear
                                        + "<br>"
                                        + visit +
                                        " " + discount + " "
                                        + rest +
                                        " " + minimumBill); // Set spanned in TextView
                            }
                        }
                }
                else if (spinnerSelection == "New Product")
                {
                    if (findViewById<EditText>(R.id.et_discountPercent).getText().toString().length == 0)
                    {
                        Toast.makeText(this@SMSIntegrationActivity,"Discount",Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        if (findViewById<EditText>(R.id.et_productName).getText().toString().length == 0)
                        {
                            Toast.makeText(this@SMSIntegrationActivity,"Product Name",Toast.LENGTH_SHORT).show()
                        }
                        else
                        {
                            findViewById<LinearLayout>(R.id.detailSection).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.previewSection).visibility = View.VISIBLE

                            // The product name keeps a trailing space inside its font tag, placed
                            // before the " ? " literal below.
                            discount = getColoredSpanned(findViewById<EditText>(R.id.et_discountPercent).text.toString()+ "%","#d11010")
                            productName = getColoredSpanned(findViewById<EditText>(R.id.et_productName).getText().toString()+ " " ,"#d11010")



                            val yourcolor = "#3c454c"
                            val dear = getColoredSpanned("<b>" + resources.getString(R.string.dear) + "</b>", yourcolor)

                            val visit = getColoredSpanned(resources.getString(R.string.looking), yourcolor)
                            val rest = getColoredSpanned(resources.getString(R.string.get), yourcolor);

                            // Order here: greeting, line break, looking text, product name,
                            // question mark, get text, then the discount.
                            findViewById<RobotoMediunTextView>(R.id.template_description).text = Html.fromHtml(dear
                                    + "<br>"
                                    + visit +
                                    " " + productName + " ? " + rest +
                                    " " + discount); // Set spanned in TextView
                        }
                    }
                }

            }
        })

        findViewById<RobotoMediunTextView>(R.id.nextBTN).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // A fresh sheet is inflated on every click, so no row shows as checked. The
                // sender, countSMS and smsSendingTitle fields still hold any earlier choice.
                // The chosen template is sent by the id of the server's template of that name.
                tempelateID = mMainViewModel.resultSMSIntegrationObservable.value?.data?._templateList
                    ?.firstOrNull { it.TemplateName == spinnerSelection }?.PK_SMSTemplateId ?: ""
                // A new sheet is built on each tap; its row labels are copied from text1..text4 as
                // they stand at this moment.
                val dialog = BottomSheetDialog(this@SMSIntegrationActivity, R.style.BottomSheetDialog)
                val senderlayout: View = layoutInflater.inflate(R.layout.sms_senders, null)
                senderlayout.setBackgroundColor(getResources().getColor(android.R.color.transparent))
                val send = senderlayout.findViewById<TextView>(R.id.sendBTN)

                val sender1 = senderlayout.findViewById<TextView>(R.id.sender_one)
                val sender2 = senderlayout.findViewById<TextView>(R.id.sender_two)
                val sender3 = senderlayout.findViewById<TextView>(R.id.sender_three)
                val sender4 = senderlayout.findViewById<TextView>(R.id.sender_four)


                sender1.text = HtmlCompat.fromHtml(text1,HtmlCompat.FROM_HTML_MODE_LEGACY)
                sender2.text = HtmlCompat.fromHtml(text2,HtmlCompat.FROM_HTML_MODE_LEGACY)
                sender3.text = HtmlCompat.fromHtml(text3,HtmlCompat.FROM_HTML_MODE_LEGACY)
                sender4.text = HtmlCompat.fromHtml(text4,HtmlCompat.FROM_HTML_MODE_LEGACY)

                // Send opens the progress sheet and then closes this audience sheet.
                send.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        sendingSMSDialog()
                        dialog.dismiss()
                    }
                })


                // Each row handler marks its own row checked and the other three unchecked, then
                // copies its audience key, its count and its visible label. The three handlers
                // below follow the same pattern with their own key and count.
                sender1.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        sender1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.checked, 0)
                        sender2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender =  "VisitedLastOneMonth"
                        countSMS = smscount1
                        // toString drops the HTML styling, so with a count of 12 the title becomes
                        // the caption text followed by " (12)".
                        smsSendingTitle = sender1.text.toString()
                    }
                })

                sender2.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        sender1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.checked, 0)
                        sender3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender =  "VisitedLastTwoMonth"
                        countSMS = smscount2
                        smsSendingTitle = sender2.text.toString()
                    }
                })

                sender3.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        sender1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.checked, 0)
                        sender4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender =  "NotVisitedLastThreeMonth"
                        countSMS = smscount3
                        smsSendingTitle = sender3.text.toString()
                    }
                })

                sender4.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        sender1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.unchecked, 0)
                        sender4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.checked, 0)
                        sender =  "All"
                        countSMS = smscount4
                        smsSendingTitle = sender4.text.toString()
                    }
                })

                dialog.setCancelable(true)
                dialog.setContentView(senderlayout)
                dialog.show()
            }
        })

        // Enters top-up mode: the package panel and caption replace the template panel and this
        // button.
        findViewById<RobotoBoldTextView>(R.id.sms_topup).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<View>(R.id.packageSelectionLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.smstemplateLayout).visibility = View.GONE
                findViewById<RobotoMediunTextView>(R.id.smstopupcaption).visibility = View.VISIBLE
                findViewById<RobotoBoldTextView>(R.id.sms_topup).visibility = View.GONE

                // Set before the request, so a purchase result that arrives later finds the screen
                // in top-up mode.
                isTopUp = true

                mMainViewModel.SMSPackageService()
            }
        })


        // Requested on every onCreate for the stored merchant id. The observers are attached after
        // this call, which still works because LiveData hands a newly attached observer its latest
        // value.
        mMainViewModel.SMSIntegrationService(Singleton.getUserData(this).merchantId)

        // Each error message from the view model is shown as a short toast.
        mMainViewModel.resultListErrorObservable.observe(this, Observer {
                Toast.makeText(this@SMSIntegrationActivity, it, Toast.LENGTH_SHORT).show()
        })

        // Each emission builds a new layout manager and adapter from it.Data and adds one more
        // click subscription to compositeDisposable; earlier subscriptions stay until onDestroy.
        mMainViewModel.resultSMSPACKAGEObservable.observe(this, Observer {
                val layoutManager = LinearLayoutManager(this@SMSIntegrationActivity, LinearLayoutManager.VERTICAL, false)
                findViewById<RecyclerView>(R.id.smspackage_recycleview).layoutManager = layoutManager
                val adapter: RecyclerView.Adapter<*> = SMSPackageAdapter(this@SMSIntegrationActivity, it.Data)
                findViewById<RecyclerView>(R.id.smspackage_recycleview).adapter = adapter


                compositeDisposable.add((findViewById<RecyclerView>(R.id.smspackage_recycleview).adapter as SMSPackageAdapter).onClickSubject
                    .subscribe(object : Consumer<PackageData> {
                        override fun accept(myData: PackageData) {
                            // The id is stored first because BUYSMS takes no argument; this class
                            // exposes the id only through getPackageID.
                            smsPackageid = myData.PK_SMSPackageId
                            mMainViewModel.BUYSMS()
                        }
                    })
                )
        })

        // A purchase result in top-up mode restores the template panel, the same steps as
        // onBackPressed takes.
        mMainViewModel.resultSMSBUYObservable.observe(this, Observer {
                Toast.makeText(this@SMSIntegrationActivity, "Package Successfully Purchased.", Toast.LENGTH_SHORT).show()

                if(isTopUp){
                    findViewById<RobotoMediunTextView>(R.id.smstopupcaption).visibility = View.GONE
                    findViewById<RobotoBoldTextView>(R.id.sms_topup).visibility = View.VISIBLE
                    findViewById<View>(R.id.packageSelectionLayout).visibility = View.GONE
                    findViewById<View>(R.id.smstemplateLayout).visibility = View.VISIBLE
                    isTopUp = false
                }else{
                    // Outside top-up mode this calls the superclass's back handling directly,
                    // skipping this class's override, so the default back action runs.
                    super.onBackPressed()
                }
        })

        // Fills the used and balance counters, the four sheet labels and their counts from one
        // response.
        mMainViewModel.resultSMSIntegrationObservable.observe(this, Observer {
               // A response without data changes nothing, so labels and counts keep their earlier
               // values, which are empty on first load.
               if(it.data!=null){
                   findViewById<RobotoBoldTextView>(R.id.usedSMS).text = it.data.usedSMS
                   findViewById<RobotoBoldTextView>(R.id.balancedSMS).text = it.data.balanceSMS

                    // With a count of 12 this yields "<font color=#909090>caption</font> <font
                    // color=…>(12)</font>", where the second color comes from R.color.green; the
                    // other rows differ only in caption, count and color.
                    text1 = "<font color="+"#909090"+">"+resources.getString(R.string.one_month_caption)+"</font> " +
                    "<font color="+resources.getColor(R.color.green)+">("+it.data._sendSMS.visitedLastOneMonth+
                    ")</font>"

                    text2 = "<font color="+"#909090"+">"+resources.getString(R.string.three_month_caption)+"</font> " +
                            "<font color="+resources.getColor(R.color.green)+">("+it.data._sendSMS.visitedLastTwoMonth+
                            ")</font>"

                    text3 = "<font color="+"#909090"+">"+resources.getString(R.string.three_not_month_caption)+"</font> " +
                            "<font color="+"#ffcc00"+">("+it.data._sendSMS.notVisitedLastThreeMonth+
                            ")</font>"

                    text4 = "<font color="+"#909090"+">"+resources.getString(R.string.all)+"</font> " +
                            "<font color="+resources.getColor(R.color.theme_lightblue)+">("+it.data._sendSMS.all+
                            ")</font>"

                   // Stored as text so a row tap can copy one of them straight into countSMS.
                   smscount1 = it.data._sendSMS.visitedLastOneMonth.toString()
                   smscount2 = it.data._sendSMS.visitedLastTwoMonth.toString()
                   smscount3 = it.data._sendSMS.notVisitedLastThreeMonth.toString()
                   smscount4 = it.data._sendSMS.all.toString()
               }
        })
    }

    /**
     * In top-up mode a back press only leaves top-up mode and returns to the template panel;
     * otherwise it falls through to the default back action.
     */
    override fun onBackPressed() {
        if(isTopUp) {
            findViewById<RobotoMediunTextView>(R.id.smstopupcaption).visibility = View.GONE
            findViewById<RobotoBoldTextView>(R.id.sms_topup).visibility = View.VISIBLE
            findViewById<View>(R.id.packageSelectionLayout).visibility = View.GONE
            findViewById<View>(R.id.smstemplateLayout).visibility = View.VISIBLE
            isTopUp = false
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Shows a sheet with the chosen audience title and a bar that fills over five seconds. The
     * send request starts only when the bar is full, and the sheet closes when a new send result
     * arrives.
     */
    fun sendingSMSDialog(){
        val dialog = BottomSheetDialog(this@SMSIntegrationActivity, R.style.BottomSheetDialog)
        val senderlayout: View = layoutInflater.inflate(R.layout.sms_sending, null)
        senderlayout.setBackgroundColor(getResources().getColor(android.R.color.transparent))

        dialog.setCancelable(true)
        dialog.setContentView(senderlayout)

        // The dialog's view lookups need setContentView to have run first.
        dialog.findViewById<RobotoMediunTextView>(R.id.smstitle).text = smsSendingTitle
        dialog.show()

        dialog.findViewById<ProgressBar>(R.id.smsprogress).progressTintList = ColorStateList.valueOf(getResources().getColor((R.color.green)))
        // With a bar max of 100 the animator counts from 0 to 100 over 5000 ms, and each update
        // sets the progress to the current value.
        val anim = ValueAnimator.ofInt(0, dialog.findViewById<ProgressBar>(R.id.smsprogress).max)
        anim.duration = 5000

        anim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                dialog.findViewById<ProgressBar>(R.id.smsprogress).progress = animation.animatedValue as Int
            }
        })

        anim.addListener(object : AnimatorListenerAdapter() {
            // Dismissing the cancelable sheet does not cancel this animator, so SENDINGSMS still
            // runs when the animation ends.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                mMainViewModel.SENDINGSMS()
            }
        })
        anim.start()

        // One observer, this sheet's: it takes no earlier send's answer, which LiveData hands a
        // new observer at once.
        val previous = mMainViewModel.resultSMSSENDObservable.value
        mMainViewModel.resultSMSSENDObservable.removeObservers(this)
        mMainViewModel.resultSMSSENDObservable.observe(this, Observer {
            // Compared by identity, so only a result object other than the one held before this
            // call closes the sheet, even if the two have the same content.
            if (it !== previous) {
               Toast.makeText(this,it.Message,Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        })
    }


    /**
     * Ends all package-click subscriptions together with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * These getters implement ISMSIntegrationView, the interface this activity is assigned as on
     * the view model in onCreate. Each one returns the current field value at the moment it is
     * called.
     */
    override fun getMerchantID(): String {
       return Singleton.getUserData(this).merchantId
    }

    override fun getTemplateId(): String {
        return tempelateID
    }

    override fun getSendToSMS(): String {
        return sender
    }

    override fun getCount(): String {
        return countSMS
    }

    override fun getPackageID(): String {
        return smsPackageid
    }

    /**
     * Shows and hides the shared MyProgressBar dialog with empty title and message.
     */
    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }


    /**
     * getColoredSpanned("15%", "#d11010") returns "<font color=#d11010>15%</font>"; the text goes
     * in unchanged, so any tags inside it are parsed as HTML too.
     */
    private fun getColoredSpanned(text: String, color: String): String {
        return "<font color=$color>$text</font>"
    }
}
