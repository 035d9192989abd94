/*
 * Shows one ticket's subject, number and status, with its detail rows in a list. The ticket
 * arrives through RxBus: the subscription made in onCreate receives the value pushed by the list
 * screen, stores it, fills the header, colours the status and asks the retained
 * TicketHistoryViewModel for details. The detail LiveData then fills the list with a
 * TicketHistoryDetailAdapter, errors show a toast, and the RxBus subscription is disposed in
 * onDestroy.
 */
package com.alsazo.tickethistory.view

import android.annotation.SuppressLint
import android.content.Context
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
import com.alsazo.fonts.RobotoBoldTextView
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.tickethistory.adapter.TicketHistoryDetailAdapter
import com.alsazo.tickethistory.bean.TicketHistoryData
import com.alsazo.tickethistory.bean.TicketHistoryDetailBean
import com.alsazo.tickethistory.model.TicketHistoryViewModel
import com.alsazo.tickethistory.model.TicketHistoryViewModelFactory
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class TicketHistoryDetailActivity : AppCompatActivity(), ITicketHistoryView {
    private lateinit var mMainViewModel: TicketHistoryViewModel
    private var subscribe: Disposable? = null
    private var ticketData: TicketHistoryData? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * This uses the same locale wrapping as the list screen, and the override must be applied
     * before resources are created.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ticket_historydetail)
        getSharedPreferences("gmbdata", Context.MODE_PRIVATE)

        mMainViewModel = ViewModelProvider(this, TicketHistoryViewModelFactory(
                SchedulersWrapper(), this@TicketHistoryDetailActivity)).get(TicketHistoryViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        mMainViewModel.tickethistoryView = this
        mMainViewModel.mainModel = MainModel()


        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // Each detail result replaces the adapter with one built from its Data rows.
        mMainViewModel.resultTicketHistoryDetailLiveData.observe(this, Observer<TicketHistoryDetailBean> {
            findViewById<RecyclerView>(R.id.ticket_recyclerView).layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            findViewById<RecyclerView>(R.id.ticket_recyclerView).adapter = TicketHistoryDetailAdapter(this, it.Data)
        })

        mMainViewModel.resultListErrorLiveData.observe(this, Observer<String> {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        // BehaviorSubject replays its latest value to a new subscriber, so this fires at once with
        // the ticket already tapped on the list screen, and again for any ticket pushed later
        // while this screen is alive.
        subscribe = RxBus.subject.subscribe { it ->
            ticketData = it
            findViewById<TextView>(R.id.profilename).text = it.Subject
            findViewById<TextView>(R.id.profileaddress).text = it.TicketNumber
            findViewById<RobotoBoldTextView>(R.id.history_status).text = it.Status

            mMainViewModel.TicketHistoryDetailService()
            // This is a case-insensitive exact match: "CLOSE" or "close" turns the label green,
            // while "Closed" or "open" falls through to red_dark.
            if(it.Status.equals("close",true))
            {
                findViewById<RobotoBoldTextView>(R.id.history_status).setBackgroundColor(resources.getColor(R.color.green))
            }
            else
            {
                findViewById<RobotoBoldTextView>(R.id.history_status).setBackgroundColor(resources.getColor(R.color.red_dark))
            }
        }

    }

    /**
     * RxBus is a process-wide object whose subject keeps a reference to this subscriber lambda and
     * so to the activity, and disposing it releases that reference.
     */
    override fun onDestroy() {
        subscribe?.dispose()
        super.onDestroy()
    }

    /**
     * Returns the selected ticket's PK_TicketId as text rather than a merchant id, so here the
     * shared view contract carries the ticket id.
     */
    override fun getMerchantID(): String {
        return ticketData?.PK_TicketId.toString()
    }

    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }


    override fun getPackageUpgradeID(): String {
        return ""
    }
}
