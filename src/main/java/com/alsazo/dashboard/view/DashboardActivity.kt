/*
 * Runs the merchant dashboard: it fills header text from cached user data, shows a promo image
 * slider and wires tiles that open other screens. onCreate builds the view model, registers
 * observers on its LiveData streams and requests payment status. onResume then calls loadDashboard
 * each time the screen comes to the foreground. The dashboard observer stores package details in
 * Singleton, writes the audit-approval flag to shared preferences and builds the slider.
 * IsPaymentDone, set by the OAuth-consent observer, decides whether the performance tile opens its
 * screen or shows the upgrade dialog.
 */
package com.alsazo.dashboard.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.dashboard.model.DashboardViewModelFactory
import com.alsazo.gmbapproval.MyBusinessApprovalActivity
import com.alsazo.gmbperformance.view.GMBPerformanceActivity
import com.alsazo.oauthscreen.bean.OauthConsentBean
import com.alsazo.packagedetail.PackageDetailsActivity
import com.alsazo.packagehistory.MainActivity
import com.alsazo.packagehistory.SchedulersWrapper
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.packagehistory.viewmodel.DashboardViewModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.Singleton
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import kotlinx.android.synthetic.main.activity_dashboard.*

class DashboardActivity : AppCompatActivity(),
    ImageAdapter.ItemListener, DiscreteScrollView.OnItemChangedListener<ImageAdapter.ViewHolder>{

    // Scoped to this activity through ViewModelProviders with a factory, so it survives
    // configuration changes; being lateinit, it must be assigned before listenToObservables
    // touches it.
    lateinit var deshboardViewModel: DashboardViewModel
    // Starts false and changes only when the OAuth-consent stream delivers a bean, so until that
    // response arrives the performance tile shows the upgrade dialog.
    var IsPaymentDone: Boolean = false

    // Wraps the base context in the locale held by LocaleChanger and applies its configuration
    // before super, so resources resolve in that locale from the first lookup.
    override fun attachBaseContext(base: Context) {
        val context = LocaleChanger.configureBaseContext(base)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Creating  the viewModel
        deshboardViewModel = ViewModelProviders.of(this, DashboardViewModelFactory(SchedulersWrapper())).get(
            DashboardViewModel::class.java)
        //Passing the Model
        deshboardViewModel.mainModel = MainModel()

        // The layout must be inflated before listenToObservables and the synthetic view properties
        // below, which look up views in it.
        setContentView(R.layout.activity_dashboard)

        // Observers are attached before PaymentService here and DashboardService in onResume send
        // their requests.
        listenToObservables()

        // Each field calls getUserData again; if the Singleton or its user data is null, the safe
        // calls leave the text null.
        dashboard_username.text = Singleton.getInstance()?.getUserData(this)?.businessName
        dashboard_mobile.text = Singleton.getInstance()?.getUserData(this)?.owner_MobNo
        dashboard_businesstype.text =  Singleton.getInstance()?.getUserData(this)?.owner_Name

        // If the user data or merchantId is null, Kotlin's nullable toString turns it into the
        // text "null", and that is what gets passed.
        deshboardViewModel.PaymentService(Singleton.getInstance()?.getUserData(this)?.merchantId.toString())


        // Any exception while reading bean.data, for example when data is null, is swallowed and
        // IsPaymentDone keeps its previous value.
        deshboardViewModel.getResultOauthObservable().observe(this, Observer<OauthConsentBean> { bean ->
            try{
                IsPaymentDone = bean.data.isPaymentDone
            }catch (ex:Exception){

            }
        })

        deshboardViewModel.getResultListErrorObservableStatus().observe(
            this,
            Observer<String> { })

        menu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@DashboardActivity, AccountActivity::class.java)
                startActivity(intent)
            }
        })

        paymenthistoryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@DashboardActivity, MainActivity::class.java)
                startActivity(intent)
            }
        })

        gmbapproval.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@DashboardActivity, MyBusinessApprovalActivity::class.java)
                startActivity(intent)
            }
        })

        spinthewheel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Toast.makeText(this@DashboardActivity,"Coming Soon",Toast.LENGTH_SHORT).show()
            }
        })

        gmbPerformance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Paid users go straight to performance; others get the pay-now dialog.
                if(IsPaymentDone) {
                    val intent =
                        Intent(this@DashboardActivity, GMBPerformanceActivity::class.java)
                    startActivity(intent)
                }else{
                    showDialog()
                }
            }
        })

        myCustomer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Toast.makeText(this@DashboardActivity,"Coming Soon",Toast.LENGTH_SHORT).show()
            }
        })

        planupgrade.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@DashboardActivity, PackageDetailsActivity::class.java)
                startActivity(intent)
            }
        })
    }

    // Attaches the dashboard, user and error observers; each one hides the global progress dialog
    // first.
    private fun listenToObservables() {
        deshboardViewModel.getResultDashboardObservable().observe(this, Observer { it ->

            hideProgressBar()

            dashboard_progress.visibility = View.GONE

            // This runs on every dashboard result, and onResume requests one on each return to the
            // screen.
            item_picker.setOrientation(DSVOrientation.HORIZONTAL);
            item_picker.addOnItemChangedListener(this);

            // When data is null, the Singleton keeps its old package values and the slider is
            // hidden.
            if(it.data != null) {
                    Singleton.getInstance()?.setPrice(it.data.packageDetails.price)
                    Singleton.getInstance()?.setPackageName(it.data.packageDetails.packageName)
                    Singleton.getInstance()?.setPackageIcon(it.data.packageDetails.packageIcon)
                    Singleton.getInstance()?.setPackageTerm(it.data.packageDetails.packageTerm)
                    Singleton.getInstance()?.setSecurity_code(it.data.packageDetails.security_code)
                    Singleton.getInstance()?.setSubsription_fee(it.data.packageDetails.subsription_fee)
                    Singleton.getInstance()?.setIsPaymentDone(it.data.packageDetails.isPaymentDone)

                dashboard_address.text = it.data.packageDetails.packageIcon

                // commit writes synchronously and returns a success flag that is not checked.
                val prefs = getSharedPreferences("IsAuditApproval", MODE_PRIVATE)
                val preEdit: SharedPreferences.Editor = prefs.edit()

                preEdit.putBoolean("IsAuditApprovalDone",it.data.packageDetails.isAuditApprovalDone)
                preEdit.commit()


                // Reads back the package name stored just above, so it shows null text only if the
                // Singleton instance is null.
                dashboard_packagename.text = Singleton.getInstance()?.getPackageName()

                val packageDetailBean = it.data.packageDetails

                // Only the images of the first promo request reach the adapter; with three promo
                // requests, the images of the first one are shown.
                if (it.data.promoRequestList.size > 0) {
                    nopreview.setVisibility(View.GONE)
                    sliderLayout.setVisibility(View.VISIBLE)
                    val imageAdapter: ImageAdapter = ImageAdapter(
                        this,
                        it.data.promoRequestList[0]._PromoRequestImage,
                        this
                    )

                    item_picker.setAdapter(
                        imageAdapter
                    )

                    // Items change over 150 ms, and a minimum scale of 1f means off-center items
                    // are not shrunk.
                    item_picker.setItemTransitionTimeMillis(150)
                    item_picker.setItemTransformer(
                        ScaleTransformer.Builder()
                            .setMinScale(1f)
                            .build()
                    )
                } else {
                    sliderLayout.setVisibility(View.GONE)
                }
            }else{
                sliderLayout.setVisibility(View.GONE)
            }
        })

        // The !! operators throw if data or businessName is null; otherwise the business name is
        // toasted and the user data is saved.
        deshboardViewModel.getResultUSERObservable().observe(this, Observer { user ->
            hideProgressBar()

            showErrorMessage(user.data?.businessName!!)
            Singleton.getInstance()?.saveUserData(this, user.data!!)
        })

        // A null message would throw at the !! below.
        deshboardViewModel.getResultListErrorObservable().observe(this, Observer { s ->
            hideProgressBar()

            dashboard_progress.visibility = View.GONE

            showErrorMessage(s!!)

        })
    }

    // Shows the inline spinner, which the dashboard or error observer hides when a result arrives.
    private fun loadDashboard() {

        dashboard_progress.visibility = View.VISIBLE

        deshboardViewModel.DashboardService(Singleton.getInstance()?.getUserData(this)?.merchantId.toString())
    }

    // The dialog cannot be cancelled with back or an outside touch; only the cancel image or the
    // pay button closes it. The pay button opens MainActivity and then dismisses the dialog.
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.upgrade_dialog)
        val cancelImg: ImageView = dialog.findViewById<View>(R.id.img_cancel) as ImageView
        val upgradeBtn: Button = dialog.findViewById<View>(R.id.upgrade_btn) as Button
        // Replaces the layout's button text with the pay_now string resource.
        upgradeBtn.text = resources.getString(R.string.pay_now)
        upgradeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@DashboardActivity, MainActivity::class.java)
                startActivity(intent)
                dialog.dismiss()
            }
        })
        cancelImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    // Informational dialog built like showDialog but on audit_dialog, with fixed English text;
    // both the ok button and the cancel image only dismiss it.
    private fun showDialogAudit() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.audit_dialog)
        val cancelImg: ImageView = dialog.findViewById<View>(R.id.img_cancel) as ImageView
        val upgradeBtn: Button = dialog.findViewById<View>(R.id.btn_ok) as Button
        val text1: TextView = dialog.findViewById<View>(R.id.text1) as TextView
        upgradeBtn.text = "ok"
        text1.text = "Your account review is under process!"
        upgradeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        cancelImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }


    // Reloads the dashboard on every resume, including the first one right after onCreate.
    override fun onResume() {
        super.onResume()
        loadDashboard()
    }

    fun showProgressBar() {
        // Called with an empty title and message.
        MyProgressBar.getInstance()?.showProgressDialog(this,"","")
    }

    fun hideProgressBar(){
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    fun showErrorMessage(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }

    // Hides the soft keyboard from the given activity's focused view and does nothing when no view
    // has focus.
    fun showSoftKeyboard(showKeyboard: Boolean, activity: AppCompatActivity) {
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity.currentFocus != null)
            imm.hideSoftInputFromWindow(
                activity.currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
    }

    override fun onItemClick(item: String?) {
        // A null item is ignored; otherwise the image string goes to Singleton.zoomImage.
        item?.let { Singleton.zoomImage(this, it) }
    }

    override fun onCurrentItemChanged(
        viewHolder: ImageAdapter.ViewHolder?,
        adapterPosition: Int
    ) {

    }
}
