/*
 * Shows a merchant's customers and total sales for a chosen date range, using MyCustomerViewModel
 * for the data. onCreate registers this activity as the view model's IMyCustomerView, sets
 * startTime and endTime to a 30-day window and requests data. Three tabs reset that range to 30
 * days, 90 days or no dates and request again; the getters at the end return those fields. Each
 * result from resultMyCustomerObservable builds a new MyCustomerAdapter, rebinds the header sort
 * toggles and subscribes to row clicks, which open the dialer. Errors appear as toasts, and the
 * search box filters whichever adapter is current.
 */
package com.alsazo.mycustomer.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.fonts.RobotoBoldTextView
import com.alsazo.mycustomer.adapter.MyCustomerAdapter
import com.alsazo.mycustomer.bean.MyCustomerBean
import com.alsazo.mycustomer.bean.MyCustomerDataItem
import com.alsazo.mycustomer.model.MyCustomerViewModel
import com.alsazo.mycustomer.model.MyCustomerViewModelFactory
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Calendar

/**
 * Acts as the IMyCustomerView for MyCustomerViewModel: it supplies the request parameters through
 * the getters below and receives progress show and hide calls.
 */
class MyCustomerActivity : AppCompatActivity(), IMyCustomerView {

    private lateinit var mMainViewModel: MyCustomerViewModel
    private var isTopUp = false
    var context: Context? = null
    /**
     * Holds the row-click subscriptions made in the result observer, and onDestroy disposes of
     * them.
     */
    private val compositeDisposable =  CompositeDisposable()
    /**
     * Holds a range bound as an unpadded day/month/year string such as 5/3/yyyy. Tab three sets it
     * to an empty string, and startDate returns it unchanged.
     */
    var startTime:String = ""
    var endTime:String = ""
    /**
     * Only assigned in the result observer, so every use outside it must first check
     * isInitialized, as the search watcher does.
     */
    private lateinit var adapter: MyCustomerAdapter

    /**
     * Wraps the incoming context with the language chosen through LocaleChanger before
     * super.attachBaseContext runs. Applying its configuration as an override keeps the activity's
     * resources in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mycustomer)
        context = this
        val factory = MyCustomerViewModelFactory(SchedulersWrapper(),this)
        // The factory receives this activity. mainModel is set here, and mycustomerView is set on
        // the next line, before any MyCustomerData() call further down.
        mMainViewModel = ViewModelProvider(this,factory).get(MyCustomerViewModel::class.java)
            .apply {
            mainModel = MainModel()
        }
        mMainViewModel.mycustomerView = this
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // Default range for the first load below matches tab one: the last 30 days up to
        // today.
        val myCal: Calendar = Calendar.getInstance()
        var month = myCal.get(Calendar.MONTH)
        var year = myCal.get(Calendar.YEAR)
        var day = myCal.get(Calendar.DATE)

        // Calendar.MONTH is zero-based, hence the +1. For example, the 10th of month index 2 gives
        // "10/3/" followed by the year.
        endTime = "" + day+ "/" + (month+1) +"/" + year

        val startCal: Calendar = Calendar.getInstance()
        startCal.set(Calendar.DATE, day)
        startCal.set(Calendar.YEAR, year)
        startCal.set(Calendar.MONTH, month)

        // Calendar.add rolls across month and year boundaries. Going back 30 days from the 10th of
        // March lands in early February, and from early January it lands in December of the
        // previous year.
        startCal.add(Calendar.DATE, -30)
        startTime = "" +startCal.get(Calendar.DAY_OF_MONTH)+ "/" + (startCal.get(Calendar.MONTH)+1) +"/" + startCal.get(Calendar.YEAR)

        // Tab one rebuilds the same 30-day range from the current clock, so a range picked again
        // later moves forward with the date. It marks itself white, the other tabs golden, and
        // then reloads.
        this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_one).setOnClickListener { _ ->
            val myCal: Calendar = Calendar.getInstance()
            var month = myCal.get(Calendar.MONTH)
            var year = myCal.get(Calendar.YEAR)
            var day = myCal.get(Calendar.DATE)

            endTime = "" + day+ "/" + (month+1) +"/" + year

            val startCal: Calendar = Calendar.getInstance()
            startCal.set(Calendar.DATE, day)
            startCal.set(Calendar.YEAR, year)
            startCal.set(Calendar.MONTH, month)
            startCal.add(Calendar.DATE, -30)
            startTime = "" +startCal.get(Calendar.DAY_OF_MONTH)+ "/" + (startCal.get(Calendar.MONTH)+1) +"/" + startCal.get(Calendar.YEAR)

            val ONE = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_one)
            ONE.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_white)
            val TWO = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_two)
            TWO.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_golden)
            val THREE = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_three)
            THREE.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_golden)
            mMainViewModel.MyCustomerData()
        }

        this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_two).setOnClickListener { _ ->
            val myCal: Calendar = Calendar.getInstance()
            var month = myCal.get(Calendar.MONTH)
            var year = myCal.get(Calendar.YEAR)
            var day = myCal.get(Calendar.DATE)

            endTime = "" + day+ "/" + (month+1) +"/" + year

            val startCal: Calendar = Calendar.getInstance()
            startCal.set(Calendar.DATE, day)
            startCal.set(Calendar.YEAR, year)
            startCal.set(Calendar.MONTH, month)
            // This is the only step that differs from tab one: the start goes back 90 days instead
            // of 30.
            startCal.add(Calendar.DATE, -90)
            startTime = "" +startCal.get(Calendar.DAY_OF_MONTH)+ "/" + (startCal.get(Calendar.MONTH)+1) +"/" + startCal.get(Calendar.YEAR)

            val ONE = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_one)
            ONE.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_golden)
            val TWO = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_two)
            TWO.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_white)
            val THREE = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_three)
            THREE.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_golden)
            mMainViewModel.MyCustomerData()
        }

        this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_three).setOnClickListener { _ ->
            startTime = ""
            endTime = ""
            val ONE = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_one)
            ONE.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_golden)
            val TWO = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_two)
            TWO.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_golden)
            val THREE = this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.tab_three)
            THREE.background = this@MyCustomerActivity.resources.getDrawable(R.drawable.round_filled_white)
            mMainViewModel.MyCustomerData()
        }

        // Only onTextChanged does any work. Each keystroke passes the full current text to the
        // adapter's filter, if the adapter exposes one.
        this@MyCustomerActivity.findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // the adapter only exists once customer data has arrived
                if (::adapter.isInitialized) {
                    adapter.filter?.filter(s)
                }
            }
        })

        this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.loyalcustomer).setOnClickListener {
            startActivity(Intent(this@MyCustomerActivity, MyLoyalCustomerActivity::class.java))
        }
         // The observers are registered right after this request. LiveData still delivers its
         // latest value to an observer once the activity is active, so the order of these steps
         // does not lose a result.
         mMainViewModel.MyCustomerData()
         mMainViewModel.resultListErrorObservable.observe(this, Observer<String> {
             Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
         })
        mMainViewModel.resultMyCustomerObservable.observe(this, Observer<MyCustomerBean> {

            // The Rs string and totalAmount are joined with no space or formatting between them.
            this@MyCustomerActivity.findViewById<RobotoBoldTextView>(R.id.totalsales).text = this@MyCustomerActivity.resources.getString(R.string.Rs) + it.data.totalAmount
            val lv = this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview)
            lv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            // An empty customer list goes to the else branch, which still creates an adapter so
            // the list clears and the search watcher has something to filter.
            if (it.data.customerData.size>0) {
                adapter = MyCustomerAdapter(this, it.data.customerData)
                lv.adapter = adapter

                // The sort flags are local to this observer call, so each new result resets them
                // to false. The first click on a header then sorts with true, and later clicks
                // alternate between false and true.
                var nameSort:Boolean = false
                this@MyCustomerActivity.findViewById<LinearLayout>(R.id.header_name).setOnClickListener {
                    if (nameSort) {
                        (this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyCustomerAdapter).sortName(false)
                        nameSort = false
                    } else {
                        (this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyCustomerAdapter).sortName(true)
                        nameSort = true
                    }
                }

                var dateSort:Boolean = false
                this@MyCustomerActivity.findViewById<LinearLayout>(R.id.header_date).setOnClickListener {
                    if (dateSort) {
                        (this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyCustomerAdapter).sortDate(false)
                        dateSort = false
                    } else {
                        (this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyCustomerAdapter).sortDate(true)
                        dateSort = true
                    }
                }

                var amountSort:Boolean = false
                this@MyCustomerActivity.findViewById<LinearLayout>(R.id.header_amount).setOnClickListener {
                    if (amountSort) {
                        (this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyCustomerAdapter).sortAmount(false)
                        amountSort = false
                    } else {
                        (this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyCustomerAdapter).sortAmount(true)
                        amountSort = true
                    }
                }

                var productSort:Boolean = false
                this@MyCustomerActivity.findViewById<LinearLayout>(R.id.header_product).setOnClickListener {
                    if (productSort) {
                        (this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyCustomerAdapter).sortProduct(false)
                        productSort = false
                    } else {
                        (this@MyCustomerActivity.findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyCustomerAdapter).sortProduct(true)
                        productSort = true
                    }
                }

                // Each non-empty result adds one more subscription to compositeDisposable. A click
                // emits the tapped MyCustomerDataItem.
                compositeDisposable.add((lv.adapter as MyCustomerAdapter)
                    .onClickSubject
                    .subscribe(object : Consumer<MyCustomerDataItem> {
                        @Throws(Exception::class)
                        override fun accept(myData: MyCustomerDataItem) {
                            var intent = Intent()
                            // ACTION_DIAL opens the dialer with the customer's mobileNo filled in.
                            // It does not place the call and needs no call permission.
                            intent.action = Intent.ACTION_DIAL
                            intent.data = Uri.parse("tel:" + myData.mobileNo)
                            startActivity(intent)
                        }
                    }))
            } else {
                // Header click listeners are not set in this branch, so listeners from an earlier
                // non-empty result stay attached.
                adapter = MyCustomerAdapter(this, ArrayList())
                lv.adapter = adapter
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends every row-click subscription. After dispose the CompositeDisposable
        // cannot take new ones, which fits the end of the activity.
        compositeDisposable.dispose()
    }
    override val merchantID: String get() {
        // The merchant id is read from the stored user data on every access, not cached here.
        return Singleton.getUserData(this).merchantId
    }

    override val loyalStartDate: String get() {
        // This screen always returns an empty string for both loyalty bounds and for both search
        // fields below.
        return ""
    }

    override val loyalEndDate: String get() {
        return ""
    }

    override val startDate: String get() {
        // Returns whatever the last tab click or onCreate stored, including the empty string set
        // by tab three.
        return startTime
    }

    override val endDate: String get() {
        return endTime
    }

    override val searchBy: String get() {
        return ""
    }

    override val searchValue: String get() {
        return ""
    }

    override fun showProgress() {
        // Uses a safe call, so nothing is shown if getInstance returns null. The two empty strings
        // are passed as given.
        MyProgressBar.getInstance()?.showProgressDialog(this,"","")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }
}
