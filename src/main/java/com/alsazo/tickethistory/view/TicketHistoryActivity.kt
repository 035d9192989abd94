/*
 * Shows the stored user's name, address and number above a list of tickets, and opens the detail
 * screen for a tapped ticket. It asks the retained TicketHistoryViewModel for the list, then
 * observes its LiveData: a result builds a fresh TicketHistoryAdapter, and an error shows a toast.
 * A tapped row is pushed into RxBus before TicketHistoryDetailActivity starts, so the detail
 * screen picks the ticket up when it subscribes.
 */
package com.alsazo.tickethistory.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.tickethistory.adapter.TicketHistoryAdapter
import com.alsazo.tickethistory.bean.TicketHistoryBean
import com.alsazo.tickethistory.model.TicketHistoryViewModel
import com.alsazo.tickethistory.model.TicketHistoryViewModelFactory
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

import io.reactivex.disposables.CompositeDisposable

class TicketHistoryActivity : AppCompatActivity(), ITicketHistoryView {
    private lateinit var mMainViewModel: TicketHistoryViewModel

    /**
     * Wraps the base context in the locale held by LocaleChanger and applies its configuration as
     * an override, which has to happen before the base class attaches the context and resources
     * are created.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ticket_history)
        getSharedPreferences("gmbdata", Context.MODE_PRIVATE)

        mMainViewModel = ViewModelProvider(this, TicketHistoryViewModelFactory(
                SchedulersWrapper(), this@TicketHistoryActivity)).get(TicketHistoryViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        mMainViewModel.tickethistoryView = this
        mMainViewModel.mainModel = MainModel()

            // Each field looks the user up again, and a missing instance or user leaves the text
            // empty instead of throwing.
            findViewById<TextView>(R.id.profilename).text = Singleton.getInstance()?.getUserData(this)?.owner_Name
            findViewById<TextView>(R.id.profileaddress).text = Singleton.getInstance()?.getUserData(this)?.businessAddress
            findViewById<TextView>(R.id.profilenumber).text = Singleton.getInstance()?.getUserData(this)?.owner_MobNo

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // The request is made before observing, and LiveData hands its current value to an
        // observer once it is active, so a result that arrives first is still shown.
        mMainViewModel.TicketHistoryService()
        mMainViewModel.resultTicketHistoryLiveData.observe(this, Observer<TicketHistoryBean> {
            findViewById<RecyclerView>(R.id.ticket_recyclerView).layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            findViewById<RecyclerView>(R.id.ticket_recyclerView).adapter = TicketHistoryAdapter(this, it.Data)

            // The ticket goes into RxBus first: a BehaviorSubject keeps its latest value, so the
            // detail activity started next receives it when it subscribes.
            compositeDisposable.add((findViewById<RecyclerView>(R.id.ticket_recyclerView).adapter as TicketHistoryAdapter).onClickSubject.subscribe {
                RxBus.subject.onNext(it)//sendTicket it into RxBus
                val intent = Intent(this, TicketHistoryDetailActivity::class.java)
                startActivity(intent)
            })
        })

        mMainViewModel.resultListErrorLiveData.observe(this, Observer<String> {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

    }

    override fun getMerchantID(): String {
        return Singleton.getUserData(this).merchantId
    }

    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    /**
     * This is initialized during construction, so it exists before onCreate adds click
     * subscriptions to it, even though it is declared below.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getPackageUpgradeID(): String {
        return ""
    }
}
