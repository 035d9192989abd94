/*
 * Shows the signed-in merchant's profile header, their current package and the other packages on
 * offer. On creation it fills the header from the "gmbdata" preferences and the Singleton, then
 * builds a PackageDetailsViewModel through its factory and gives it this activity as its
 * IPackageDetailView, which supplies the merchant id and shows or hides a progress dialog. It then
 * starts the package-benefits request and observes two results: one fills the plan fields and two
 * lists, the other shows errors as a toast.
 */
package com.alsazo.packagedetail

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.dashboard.view.DashboardActivity
import com.alsazo.fonts.RobotoBoldTextView
import com.alsazo.fonts.RobotoMediunTextView
import com.alsazo.fonts.RobotoRegularTextView
import com.alsazo.packagedetail.adapter.OtherPackageDetailAdapter
import com.alsazo.packagedetail.adapter.PackageDetailSilverAdapter
import com.alsazo.packagedetail.bean.PackageDetailBean
import com.alsazo.packagedetail.model.PackageDetailViewModelFactory
import com.alsazo.packagedetail.model.PackageDetailsViewModel
import com.alsazo.packagedetail.view.IPackageDetailView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

class PackageDetailsActivity : AppCompatActivity() ,IPackageDetailView{

     lateinit var context: Context
    private lateinit var mMainViewModel: PackageDetailsViewModel

    /**
     * The context is wrapped by LocaleChanger so that resources follow the chosen locale. The
     * override configuration is applied before super.attachBaseContext because it cannot be
     * applied once the activity's resources have been created.
     */
    override fun attachBaseContext(newBase: Context) {
        val newBase = LocaleChanger.configureBaseContext(newBase)
        val resources = newBase.resources
        applyOverrideConfiguration(resources.configuration)
        super.attachBaseContext(newBase)
    }

    override fun  onCreate( savedInstanceState:  Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mypackagedetail)
        // Kept as a field so the getUserData calls below and in the observers can use the activity
        // as their context.
        this@PackageDetailsActivity.context = this@PackageDetailsActivity

        // If "userimage" is not stored, the empty default is what gets passed to Glide and to the
        // zoom handler.
        val mPrefs: SharedPreferences = getSharedPreferences("gmbdata", Context.MODE_PRIVATE)

        Glide.with(this)
            .load(mPrefs.getString("userimage", ""))
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.profileImage))


        Glide.with(this)
            .load(Singleton.getInstance()?.getPackageIcon())
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.packageIcon))

        findViewById<TextView>(R.id.account_username).text = Singleton.getInstance()?.getUserData(
            context
        )?.owner_Name

        findViewById<TextView>(R.id.merchant_mobile).text = Singleton.getInstance()?.getUserData(
            context
        )?.owner_MobNo

        findViewById<RobotoBoldTextView>(R.id.merchant_businessname).setText( Singleton.getInstance()?.getUserData(
            context
        )?.businessName)
        // If Singleton.getInstance() returns null, calling toString on the null result yields the
        // text "null", so the label ends in ": null" instead of failing.
        findViewById<RobotoBoldTextView>(R.id.account_code).text = resources.getString(R.string.security_code) + " : " + Singleton.getInstance()?.getSecurity_code().toString()

        mMainViewModel = ViewModelProvider(
            this@PackageDetailsActivity,
            PackageDetailViewModelFactory(SchedulersWrapper(), this@PackageDetailsActivity)
        ).get(PackageDetailsViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        mMainViewModel.packageDetailView = this
        // A fresh MainModel is assigned on every creation, including when the view model is
        // retained across recreation.
        mMainViewModel.mainModel = MainModel()

        findViewById<ImageView>(R.id.profileImage).setOnClickListener{
            Singleton.zoomImage(
                this,
                mPrefs.getString("userimage", "").toString()
            )
        }

        // The dashboard is started explicitly and this activity is finished, so this screen is not
        // left on the back stack.
        findViewById<ImageView>(R.id.back).setOnClickListener{

            val intent = Intent(applicationContext, DashboardActivity::class.java)
            startActivity(intent)
            finish()
        }


        // The request is started before the observers are attached. A LiveData result set in the
        // meantime is still delivered, because an observer receives the latest value once its
        // owner is active.
        mMainViewModel.PackageBenifitsService()

        mMainViewModel.resultPackageBenifitsObservable.observe(
            this@PackageDetailsActivity,
            Observer<PackageDetailBean> { bean ->

                if (bean.data != null) {

                    // Binding stops at the first exception and the exception is ignored, so any
                    // views after the failing line keep their previous content.
                    try {
                        findViewById<RobotoMediunTextView>(R.id.mypackage_plan).setText( bean.data.currentPackageDetails.packageName  )

                        // For example, a price of 499 is shown as the Rs string followed by
                        // "499/m".
                        findViewById<RobotoBoldTextView>(R.id.mypackage_amount).setText(
                            resources.getString(R.string.Rs) +  bean.data.currentPackageDetails.price +"/m")

                        findViewById<RobotoRegularTextView>(R.id.mypackage_startdate).setText( bean.data.currentPackageDetails.startDate  )

                        findViewById<RobotoRegularTextView>(R.id.mypackage_enddate).setText( bean.data.currentPackageDetails.endDate  )


                        // The current package's privileges are laid out in a two-column grid.
                        findViewById<RecyclerView>(R.id.recyclerviewsilver).layoutManager = GridLayoutManager(this@PackageDetailsActivity, 2)
                        val filterAdapter = PackageDetailSilverAdapter(this@PackageDetailsActivity, bean.data.currentPackageDetails.myPrivilegeDetails)
                        findViewById<RecyclerView>(R.id.recyclerviewsilver).setAdapter(filterAdapter)






                        // The other packages are shown in a single vertical list. A new adapter
                        // replaces the old one on every emitted bean.
                        findViewById<RecyclerView>(R.id.recyclerview_gold).layoutManager = LinearLayoutManager(this@PackageDetailsActivity, LinearLayoutManager.VERTICAL, false)
                        val mAdapterGold = OtherPackageDetailAdapter(this@PackageDetailsActivity, bean.data.otherPackageDetails)
                        findViewById<RecyclerView>(R.id.recyclerview_gold).setAdapter(mAdapterGold)




                    } catch (e: Exception) {
                    }
                }
            })

        // The observer is declared for String?, so a null message reaches Toast.makeText as is.
        mMainViewModel.resultListErrorObservable.observe(
            this@PackageDetailsActivity,
            Observer<String?> { msg ->
                Toast.makeText(
                    this@PackageDetailsActivity,
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        )


    }

    /**
     * Reads the merchant id from the Singleton's stored user data for this context.
     */
    override fun getMerchantID(): String {
        return   Singleton.getUserData(this).merchantId
    }

    /**
     * The progress dialog is shown with an empty title and an empty message.
     */
    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this@PackageDetailsActivity,"","")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

}
