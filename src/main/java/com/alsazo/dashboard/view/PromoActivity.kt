/*
 * Shows the merchant's current promotion. On every resume it asks the dashboard view model for
 * data by merchant id, and the observer fills the title, description, dates and an image carousel
 * from the first promo request. A progress dialog opened in onCreate is closed by whichever of the
 * three observers fires first. The view model and its mainModel must be set before
 * listenToObservables and onResume use them. Tapping new promo opens the other promo screen only
 * when a saved audit flag is true; otherwise a notice dialog appears.
 */
package com.alsazo.dashboard.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.dashboard.bean.PromoBean
import com.alsazo.dashboard.model.DashboardViewModelFactory
import com.alsazo.fonts.RobotoRegularTextView
import com.alsazo.loginmodule.bean.User
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.packagehistory.viewmodel.DashboardViewModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.Singleton
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

class PromoActivity : AppCompatActivity(),ImageAdapter.ItemListener{
    lateinit var deshboardViewModel: DashboardViewModel

    /**
     * Wraps the base context with the locale chosen through LocaleChanger and applies its
     * configuration as an override, so resources load in that language before super attaches the
     * context.
     */
    override fun attachBaseContext(newBase: Context) {
        val context: Context = LocaleChanger.configureBaseContext(newBase);
        val res = context.resources
        applyOverrideConfiguration(res.configuration)
        super.attachBaseContext(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider keeps one view model per activity across configuration changes, and the
        // factory supplies it with a SchedulersWrapper.
        deshboardViewModel = ViewModelProviders.of(this,
            DashboardViewModelFactory(SchedulersWrapper())
        ).get(DashboardViewModel::class.java)
        deshboardViewModel.mainModel = MainModel()
    setContentView(R.layout.activity_promo)
        // The dialog is dismissed only inside the observer callbacks set up on the next line.
        showProgressBar()
    listenToObservables()
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.cancelpromo).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.newpromo).setOnClickListener {
        // A missing key reads as false, so a device that never stored the flag gets the audit
        // dialog.
        if(getSharedPreferences("IsAuditApproval", Context.MODE_PRIVATE).getBoolean("IsAuditApprovalDone",
                false)) {
            // Uses the fully qualified name because that class has the same simple name as this
            // one.
            val intent= Intent(this,com.alsazo.promo.PromoActivity::class.java)
            startActivity(intent)
        }else{
            showDialogAudit()
        }


     }



}

override fun onResume() {
    super.onResume()
    // Runs on every resume, so coming back from the new-promo screen fetches the data again.
    deshboardViewModel.DashboardService(Singleton.getInstance()?.getUserData(this)?.merchantId.toString())
}
    private fun listenToObservables() {
        deshboardViewModel.resultDashboardObservable.observe(this, Observer<PromoBean> { msg ->
            hideProgressBar()
            // Only the first request is shown; a null or empty list leaves the views unchanged,
            // though the progress dialog is still hidden.
            if(msg.data.promoRequestList!=null&&msg.data.promoRequestList.isNotEmpty()){
            if(msg.data.promoRequestList.size>0){
                findViewById<RobotoRegularTextView>(R.id.titlePromo).text = msg.data.promoRequestList[0].title
                findViewById<TextView>(R.id.descriptionPromo).text = msg.data.promoRequestList[0].description
                findViewById<RobotoRegularTextView>(R.id.dateStartPromo).text = msg.data.promoRequestList[0].startDate
                findViewById<RobotoRegularTextView>(R.id.dateEndPromo).text = msg.data.promoRequestList[0].endDate
                findViewById<DiscreteScrollView>(R.id.item_picker).setOrientation(DSVOrientation.HORIZONTAL)
                // This activity is passed as the listener, so taps on carousel images arrive in
                // onItemClick.
                var adapter=ImageAdapter(this,msg.data.promoRequestList[0]._PromoRequestImage,this)
                findViewById<DiscreteScrollView>(R.id.item_picker).adapter=adapter
                findViewById<DiscreteScrollView>(R.id.item_picker).setItemTransitionTimeMillis(150)
                // With a minimum scale of 1f, items away from the centre are not shrunk.
                findViewById<DiscreteScrollView>(R.id.item_picker).setItemTransformer(
                    ScaleTransformer.Builder()
                        .setMinScale(1f)
                        .build()
                )
            }}



        })


        deshboardViewModel.resultUserObservable.observe(this, Observer<User> { msg ->
            hideProgressBar()
            // The business name goes through showErrorMessage, so it appears with that method's
            // prefix; the user object is then cached in the singleton.
            showErrorMessage(msg.data?.businessName!!)
            Singleton.getInstance()?.saveUserData(this, msg.data!!)
        })


        deshboardViewModel.resultListErrorObservable.observe(this, Observer<String?> { msg ->
            hideProgressBar()
            showErrorMessage(msg!!)

        })


    }
    fun showProgressBar() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    fun hideProgressBar() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }
    fun showErrorMessage(errorMsg: String) {

        // Every message gets this prefix, including the business name passed by the user observer.
        Toast.makeText(this, "Error retrieving data: $errorMsg", Toast.LENGTH_SHORT)
            .show()
    }

    override fun onItemClick(item: String?) {
      // A null item is ignored; otherwise the image string is passed to the singleton's zoom view.
      item?.let { Singleton.zoomImage(this, it) }
    }

    private fun showDialogAudit() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Because the dialog cannot be cancelled, it closes only through the close icon or the OK
        // button.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.audit_dialog)
        val closeDialog = dialog.findViewById(R.id.img_cancel) as ImageView
        val btnOk = dialog.findViewById(R.id.btn_ok) as Button
        val text1 = dialog.findViewById(R.id.text1) as TextView
       btnOk.setText("ok")
       text1.setText("Your account review is under process!")

        closeDialog.setOnClickListener {
            dialog.dismiss()

        }

        btnOk.setOnClickListener {
            dialog.dismiss()

        }


        dialog.show()
    }
}
