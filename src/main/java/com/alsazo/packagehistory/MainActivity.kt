/*
 * Shows a merchant's payment history and current dues. onCreate builds the view model, sets the
 * layout and adapter, requests the history for the stored user's merchant id, and then subscribes
 * to the view model's LiveData streams. Those streams fill the list and the amount and due date
 * labels. They also set the payable amount, package id and payment term id that the pay button
 * sends to PaymentActivity. A row tap goes through the view model back to the item stream, which
 * publishes the item on RxBus and opens DetailActivity.
 */
package com.alsazo.packagehistory

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alsazo.R
import com.alsazo.dashboard.view.PaymentActivity
import com.alsazo.loginmodule.bean.Data
import com.alsazo.model.DataItem
import com.alsazo.packagedetail.PackageDetailsActivity
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.packagehistory.viewmodel.MainViewModel
import com.alsazo.packagehistory.viewmodel.MainViewModelFactory
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.Singleton

import kotlinx.android.synthetic.main.activitymain.*
import kotlinx.android.synthetic.main.item.view.*

class MainActivity : AppCompatActivity() {

    // Raw dues value from the view model. It stays empty until that stream emits and is sent as
    // the "amount" extra.
    var payableAmount:String = ""
    var packageID:String = ""
    // Stays 0 until the payment term stream emits.
    var fkPaymentTermId:Int = 0

    private lateinit var paymentHistoryAdapter: PaymentHistoryAdapter

    private lateinit var mMainViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory hands the view model a SchedulersWrapper. ViewModelProviders returns the
        // same instance for this activity across configuration changes.
        mMainViewModel = ViewModelProviders.of(this, MainViewModelFactory(SchedulersWrapper()))
            .get(MainViewModel::class.java)

        // A new MainModel is assigned on every onCreate, including after rotation, replacing the
        // one the retained view model held.
        mMainViewModel.mainModel = MainModel()

        // Order matters: loadView sets the layout and creates paymentHistoryAdapter, which
        // respondToClicks then uses; reversing them throws on the lateinit adapter.
        loadView()
        respondToClicks()
        // Observers are registered after the load request. LiveData still hands each observer the
        // latest value once the activity is started, so no result is missed.
        listenToObservables()

        // Sends whatever the three fields hold at tap time. If the dues streams have not emitted
        // yet, "" and 0 are sent.
        pay.setOnClickListener{
            val intent = Intent(this@MainActivity, PaymentActivity::class.java)
            intent.putExtra("amount", payableAmount)
            intent.putExtra("packageid",packageID)
            intent.putExtra("fkPaymentTermId",fkPaymentTermId)
            startActivity(intent)

        }
    }

    private fun listenToObservables() {
        // Each emitted item opens the detail screen. The !! throws if a null value is posted.
        val itemObservable: LiveData<DataItem> = mMainViewModel.getItemObservable()
        itemObservable.observe(this, Observer { dataItem ->
            goToDetailActivity(dataItem!!)
        })

        // Success path: closes the dialog opened in respondToClicks, then replaces the adapter's
        // list.
        mMainViewModel.getResultListObservable().observe(this, Observer { t ->
            hideProgressBar()
            updatePaymentHistory(t!!)
        })



        // The label shows the Rs string resource followed by the value, while payableAmount keeps
        // the raw value alone for the payment screen.
        mMainViewModel.getResultDuesObservable().observe(
            this, Observer { t ->

                amount.text= resources.getString(R.string.Rs)+t
                payableAmount = t
            })


        mMainViewModel.getResultDueDateObservable().observe(
            this, Observer { t ->

                duedate.text=t

            })

        mMainViewModel.getResultPackageIDObservable().observe(
            this, Observer { t ->


                packageID = t

            })

        // The !! throws if a null id is posted.
        mMainViewModel.getResultFKPaymentTermIdObservable().observe(
            this, Observer { t ->


                fkPaymentTermId = t!!

            })

        // The error path also dismisses the progress dialog, so it closes on either outcome.
        mMainViewModel.getResultListErrorObservable().observe(
            this, Observer { t ->
                hideProgressBar()
                showErrorMessage(t!!)
            })
    }

    private fun loadView() {
        setContentView(R.layout.activitymain)
        // Created here so respondToClicks can set its click callback next.
        paymentHistoryAdapter = PaymentHistoryAdapter()
        val layoutManager = LinearLayoutManager(applicationContext)
        main_activity_recyclerView.layoutManager = layoutManager
        main_activity_recyclerView.itemAnimator = DefaultItemAnimator()
        main_activity_recyclerView.adapter = paymentHistoryAdapter
        signupfee.text =  resources.getString(R.string.sign_up_fee)

        back.setOnClickListener{
            finish()
        }

        // Opens package details with no extras.
        upgrade.setOnClickListener{
            val intent = Intent(this@MainActivity, PackageDetailsActivity::class.java)
            startActivity(intent)

        }
    }

    private fun respondToClicks() {
        // The dialog stays up until the list or error observer hides it.
        showProgressBar()
        showSoftKeyboard(false,this);


        // Either the Singleton instance or the stored user may be null, leaving merchantId null.
        val userDetails : Data? = Singleton.getInstance()?.getUserData(this)

        var merchantId:String? = userDetails?.merchantId


        // toString on a null String? gives the text "null", so the request is still sent with that
        // value rather than failing here.
        mMainViewModel.loadPaymentHistory(merchantId.toString())

        // Taps pass the adapter position to the view model, which drives the item stream observed
        // above.
        paymentHistoryAdapter.setItemClickMethod { position ->
            mMainViewModel.doOnItemClick(position)

        }
    }

    fun showProgressBar() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    fun hideProgressBar() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    fun showErrorMessage(errorMsg: String) {
        Toast.makeText(this, "Error retrieving data: $errorMsg", Toast.LENGTH_SHORT).show()
    }

    fun updatePaymentHistory(t: List<DataItem>) {

        // The list reference is replaced whole, and notifyDataSetChanged rebinds every visible
        // row.
        paymentHistoryAdapter.updateList(t)
        paymentHistoryAdapter.notifyDataSetChanged()
    }


    fun goToDetailActivity(dataItem: DataItem) {
        // A BehaviorSubject keeps its latest value, so a subscriber that attaches after this call
        // still receives this item.
        val behaviorSubject = RxBus.getSubject()
        behaviorSubject?.onNext(dataItem)

        val gotoDetailIntent = Intent(this, DetailActivity::class.java)
        startActivity(gotoDetailIntent)
    }

    // Only hides the keyboard when a view has focus; showKeyboard is not used
    fun showSoftKeyboard(showKeyboard:Boolean, activity:AppCompatActivity){
        val inputMethodManager =activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if(activity.currentFocus != null){
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    class PaymentHistoryAdapter : RecyclerView.Adapter<PaymentHistoryAdapter.Holder>() {
        /**
         * Tapping a row before setItemClickMethod has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mOnClick: (Int) -> Unit
        var mList: List<DataItem> = arrayListOf()

        class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item, parent, false)
            return Holder(v)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.itemView.item_textView.text = mList[position].PaymentDate
            holder.itemView.item_amount.text = mList[position].TransactionAmount
            holder.itemView.item_paystatus.text = mList[position].TransactionStatus
            holder.itemView.item_planstatus.text = mList[position].PackageName

            // Only an exact, case-sensitive "Failed" changes the status colour.
            if(mList[position].TransactionStatus == "Failed") {

                holder.itemView.item_paystatus.setTextColor(Color.parseColor("#CD5B55"))

            }

            // The listener captures the position at bind time.
            holder.itemView.setOnClickListener {
                mOnClick(position)
            }
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        fun setItemClickMethod(onClick: (Int) -> Unit) {
            mOnClick = onClick
        }

        /**
         * Keeps the given reference without copying it. The caller must notify the adapter
         * afterwards.
         */
        fun updateList(list: List<DataItem>) {
            mList = list
        }
    }
}
