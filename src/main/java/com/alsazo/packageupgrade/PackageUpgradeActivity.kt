/*
 * Shows the merchant's current package beside an upgrade quote and lets them pick a payment term
 * before moving to payment. On create it fills the profile header from shared preferences and
 * Singleton, binds the view model and asks it for the quote. The quote observer caches the balance
 * and the term list in fields and selects the first term. The three tab listeners reuse those
 * fields to recompute the amount due. The pay button forwards the last computed amount and term id
 * to PaymentActivity.
 */
package com.alsazo.packageupgrade

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.dashboard.view.PaymentActivity
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.packageupgrade.bean.UpgradePlanPaymentTermListData
import com.alsazo.packageupgrade.model.PackageUpgradeViewModel
import com.alsazo.packageupgrade.model.PackageUpgradeViewModelFactory
import com.alsazo.packageupgrade.view.IPackageUpgradeView
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

import kotlinx.android.synthetic.main.activity_packageupgrade.*

class PackageUpgradeActivity:AppCompatActivity(), IPackageUpgradeView {

    // Wraps the incoming context with LocaleChanger's configuration and applies it as an override
    // before the base is attached, so resources on this screen resolve in the chosen locale.
    override fun attachBaseContext(newBase: Context?) {
        val context = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(context!!.resources.configuration)
        super.attachBaseContext(context)
    }

    // Assigned in onCreate before any listener or observer can use it.
    private lateinit var mMainViewModel: PackageUpgradeViewModel
    // Sent to PaymentActivity as text; it stays empty until a quote with at least one term has
    // arrived.
    private var payableAmount : String = ""
    private var packageID : String = ""
    // Rate of the selected term; with BalanceValue it gives the amount due.
    private var AmountValue : Int = 0
    // Balance of the existing plan, cached from the quote so the tab listeners can recompute
    // without the response object.
    private var BalanceValue : Int = 0
    // Term id forwarded on payment; it is 0 until a term is selected.
    private var FKPaymentTermId : Int = 0


    // Starts empty, so every tab listener returns early until the quote replaces this list.
    private var amountList : java.util.ArrayList<UpgradePlanPaymentTermListData>? = java.util.ArrayList<UpgradePlanPaymentTermListData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_packageupgrade)

        // The same preference file and "userimage" key feed both the avatar and the zoom listener
        // below.
        val sharedPreference : SharedPreferences = getSharedPreferences("gmbdata", Context.MODE_PRIVATE)

        Glide.with(this).load(sharedPreference.getString("userimage", ""))
                .apply(RequestOptions.circleCropTransform())
                .into(profileImage)

        Glide.with(this).load(Singleton.getInstance()?.getPackageIcon()).apply(RequestOptions.circleCropTransform())
                .into(packageIcon)

        account_username.text = Singleton.getInstance()?.getUserData(this)?.owner_Name

        merchant_mobile.text = Singleton.getInstance()?.getUserData(this)?.owner_MobNo

        merchant_businessname.text = Singleton.getInstance()?.getUserData(this)?.businessName

        // If the extra is absent, Kotlin's toString on null stores the text "null" here, whereas
        // getPackageUpgradeID reads the extra again and returns null.
        packageID = intent.getStringExtra("packageid").toString()

        mMainViewModel = ViewModelProvider(this, PackageUpgradeViewModelFactory(SchedulersWrapper(), this)).get(PackageUpgradeViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        mMainViewModel.packageUpgradeView = this
        mMainViewModel.mainModel = MainModel()

        // click to zoom image
        profileImage.setOnClickListener {
            // Reads the preference again on each tap rather than caching it.
            Singleton.zoomImage(this, sharedPreference.getString("userimage", "").toString())
        }

        back.setOnClickListener {
            finish()
        }

        // Uses whatever the quote observer or the latest tab click left in the fields. Before any
        // quote arrives, it sends an empty amount and term id 0.
        payBTN.setOnClickListener {
            val intent = Intent(this, PaymentActivity::class.java)
            intent.putExtra("amount", payableAmount)
            intent.putExtra("packageid", packageID)
            intent.putExtra("fkPaymentTermId", FKPaymentTermId)
            startActivity(intent)
        }

        // The request starts before the observers are attached, but LiveData delivers its latest
        // value to an observer once it becomes active, so an early result is not lost.
        mMainViewModel.PackageUpgradeService()

        mMainViewModel.getResultListErrorObservable().observe(this, Observer { s ->
            Toast.makeText(this@PackageUpgradeActivity, s, Toast.LENGTH_SHORT).show()
        })

        // Fills the existing-plan card from the response, then prices the upgrade with the first
        // payment term.
        mMainViewModel.getResultPackageUpgradeObservable().observe(this, Observer {
            plan_name.text = it.data.existingPlanDetails.packageName
            plan_finalamount.text = resources.getString(R.string.Rs) + it.data.existingPlanDetails.price
            plan_startdate.text = it.data.existingPlanDetails.startDate
            plan_enddate.text = it.data.existingPlanDetails.endDate
            plan_validdays.text = it.data.existingPlanDetails.validDays
            plan_balancedetail.text = "="+ resources.getString(R.string.Rs) + it.data.existingPlanDetails.balance
            // Shows the price divided over 30, which is the rate the next line multiplies by valid
            // days.
            plan_calculation1.text = resources.getString(R.string.Rs) + it.data.existingPlanDetails.price + "/30"
            plan_calculation2.text = "=" +resources.getString(R.string.Rs) + it.data.existingPlanDetails.perDayRate + " x " + it.data.existingPlanDetails.validDays

            // Kept for the tab listeners, which reuse it instead of the response.
            BalanceValue = it.data.existingPlanDetails.balance.toInt()

            plan.text = it.data.upgradePlanDetails.packageName

            // Replaces the initial empty list, which enables the tab listeners up to the number of
            // terms received.
            amountList = it.data.upgradePlanDetails._upgradePlanPaymentTermList

            // The first term is selected by default; a plan without terms shows no amounts.
            if (amountList!!.isEmpty()) return@Observer
            AmountValue = it.data.upgradePlanDetails._upgradePlanPaymentTermList[0].packageRate
            FKPaymentTermId = it.data.upgradePlanDetails._upgradePlanPaymentTermList[0].FK_PaymentTermId

            plan_amount.text = resources.getString(R.string.Rs) + AmountValue
            // OR-ing in the strike-through flag leaves it set however often this runs.
            plan_strikeout_amount.paintFlags = plan_strikeout_amount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            plan_strikeout_amount.text = plan_strikeout_amount.resources.getString(R.string.Rs)+amountList!!.get(0).packageDiscountRate

            cal1.text = resources.getString(R.string.Rs) + AmountValue

            cal2.text = resources.getString(R.string.Rs) + it.data.existingPlanDetails.balance

            // For example, a rate of 1200 and a balance of 300 give 900, stored as "900". If the
            // balance exceeds the rate, the result is negative and is shown and stored as such.
            val amountDue = AmountValue - it.data.existingPlanDetails.balance.toInt()
            cal3.text = resources.getString(R.string.Rs) + amountDue
            payableAmount = amountDue.toString()

        })

        tab_one.setOnClickListener {
            // A term the quote has not brought (not yet, or not offered) leaves the screen as it is.
            if (amountList!!.size < 1) return@setOnClickListener
            // Only the chosen tab gets the filled background, and the other two are reset.
            tab_one.background = resources.getDrawable(R.drawable.round_filled_white)
            tab_two.background = resources.getDrawable(R.drawable.round_yellow)
            tab_three.background = resources.getDrawable(R.drawable.round_yellow)

            // Tab one maps to index 0, tab two to 1 and tab three to 2.
            AmountValue = amountList!![0].packageRate

            // The pricing block below has the same form as the one in the quote observer, but it
            // reads the cached BalanceValue.
            plan_amount.text = resources.getString(R.string.Rs) + AmountValue
            plan_strikeout_amount.paintFlags = plan_strikeout_amount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            plan_strikeout_amount.text = plan_strikeout_amount.resources.getString(R.string.Rs)+amountList!!.get(0).packageDiscountRate

            cal1.text = resources.getString(R.string.Rs) + AmountValue

            cal2.text = resources.getString(R.string.Rs) + BalanceValue

            val amountDue = AmountValue - BalanceValue
            cal3.text = resources.getString(R.string.Rs) + amountDue
            payableAmount = amountDue.toString()

            // The term id is updated last, together with the amount, so payment sends a matching
            // pair.
            FKPaymentTermId = amountList!![0].FK_PaymentTermId
        }

        tab_two.setOnClickListener {
            // Needs at least two terms, because this tab reads index 1.
            if (amountList!!.size < 2) return@setOnClickListener
            tab_one.background = resources.getDrawable(R.drawable.round_yellow)
            tab_two.background = resources.getDrawable(R.drawable.round_filled_white)
            tab_three.background = resources.getDrawable(R.drawable.round_yellow)

            AmountValue = amountList!![1].packageRate

            plan_amount.text = resources.getString(R.string.Rs) + AmountValue
            plan_strikeout_amount.paintFlags = plan_strikeout_amount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            plan_strikeout_amount.text = plan_strikeout_amount.resources.getString(R.string.Rs)+amountList!!.get(1).packageDiscountRate

            cal1.text = resources.getString(R.string.Rs) + AmountValue

            cal2.text = resources.getString(R.string.Rs) + BalanceValue

            val amountDue = AmountValue - BalanceValue
            cal3.text = resources.getString(R.string.Rs) + amountDue
            payableAmount = amountDue.toString()

            FKPaymentTermId = amountList!![1].FK_PaymentTermId

        }

        tab_three.setOnClickListener {
            // Needs at least three terms, because this tab reads index 2.
            if (amountList!!.size < 3) return@setOnClickListener
            tab_one.background = resources.getDrawable(R.drawable.round_yellow)
            tab_two.background = resources.getDrawable(R.drawable.round_yellow)
            tab_three.background = resources.getDrawable(R.drawable.round_filled_white)

            AmountValue = amountList!![2].packageRate

            plan_amount.text = resources.getString(R.string.Rs) + AmountValue
            plan_strikeout_amount.paintFlags = plan_strikeout_amount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            plan_strikeout_amount.text = plan_strikeout_amount.resources.getString(R.string.Rs)+amountList!!.get(2).packageDiscountRate

            cal1.text = resources.getString(R.string.Rs) + AmountValue

            cal2.text = resources.getString(R.string.Rs) + BalanceValue

            val amountDue = AmountValue - BalanceValue
            cal3.text = resources.getString(R.string.Rs) + amountDue
            payableAmount = amountDue.toString()

            FKPaymentTermId = amountList!![2].FK_PaymentTermId
        }
    }

    // Takes merchantId from the user data that Singleton returns for this context.
    override fun getMerchantID(): String {
        return Singleton.getUserData(this).merchantId
    }

    // Reads the extra each time it is called, so it returns null when the extra is absent.
    override fun getPackageUpgradeID(): String? {
        return intent.getStringExtra("packageid")
    }

    // When MyProgressBar has no instance, no dialog is shown and nothing fails.
    override fun showProgress() {
        if (MyProgressBar.getInstance() != null) {
            MyProgressBar.getInstance()!!.showProgressDialog(this, "", "")
        }
    }

    // Like showProgress, it does nothing when no MyProgressBar instance exists.
    override fun hideProgress() {
        if (MyProgressBar.getInstance() != null) {
            MyProgressBar.getInstance()!!.dismissProgressDialog()
        }
    }

}
