/*
 * Shows a merchant's customer screen: a total sales figure from one request and a searchable,
 * sortable list of loyal customers from another. The activity implements IMyCustomerView, so the
 * view model reads the date ranges, merchant id and search values back through its getters and
 * calls showProgress/hideProgress. Each tab click first writes the string date fields and then
 * asks the view model to fetch, so the fields must be set before the fetch call. Results come back
 * through three LiveData observers. A successful customer result with a non-empty list triggers
 * another loyal fetch, and tapping a loyal customer row opens the phone dialer with that
 * customer's number.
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
import com.alsazo.mycustomer.adapter.MyLoyalCustomerAdapter
import com.alsazo.mycustomer.bean.MyCustomerBean
import com.alsazo.mycustomer.bean.MyCustomerDataItem
import com.alsazo.mycustomer.model.MyCustomerViewModel
import com.alsazo.mycustomer.model.MyCustomerViewModelFactory
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

/**
 * The view model is given this activity as mycustomerView, so every getter below is read at fetch
 * time and reflects whatever the tabs last wrote.
 */
class MyLoyalCustomerActivity : AppCompatActivity(), IMyCustomerView {


    var context: Context? = null

    /**
     * Replaced by a new instance on each loyal result; the search box and header sort listeners
     * reach the current instance.
     */
    lateinit var adapter: MyLoyalCustomerAdapter

    private lateinit var mMainViewModel: MyCustomerViewModel

    private var isTopUp: Boolean = false

    /**
     * Holds the dialer subscriptions on each adapter's onClickSubject until onDestroy.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Range for MyCustomerData in d/M/yyyy form; both stay empty until tab one or two is clicked,
     * and tab three clears them again.
     */
    var endTime = ""
    var startTime = ""

    /**
     * Range for MyLoyalCustomerData; set to the last 30 days in onCreate before the first loyal
     * fetch.
     */
    var loyal_endTime = ""
    var loyal_startTime = ""

    /**
     * Wraps the base context with the locale from LocaleChanger and applies its configuration, so
     * resources and strings resolve in the chosen language.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = LocaleChanger.configureBaseContext(newBase);
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myloyalcustomer)
        context=this

        // The view and model are assigned right after creation, because the fetch calls below need
        // them.
        mMainViewModel = ViewModelProvider(this, MyCustomerViewModelFactory(SchedulersWrapper(), this)).get(MyCustomerViewModel::class.java)
        mMainViewModel.mycustomerView = this
        mMainViewModel.mainModel = MainModel()

        findViewById<ImageView>(R.id.back).setOnClickListener {finish()}

        // The loyal range must hold a value before MyLoyalCustomerData runs, since the view model
        // reads it through loyalStartDate/loyalEndDate.
        getLoyalStartAndEndDate(1)

        mMainViewModel.MyLoyalCustomerData()

        // The primary tabs select last 30 days, last 90 days or no range; the chosen tab turns
        // white and the other two golden.
        findViewById<RobotoBoldTextView>(R.id.tab_one).setOnClickListener {
            getStartAndEndDate(1)
            findViewById<RobotoBoldTextView>(R.id.tab_one).background=resources.getDrawable(R.drawable.round_filled_white)
            findViewById<RobotoBoldTextView>(R.id.tab_two).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.tab_three).background=resources.getDrawable(R.drawable.round_filled_golden)
            mMainViewModel.MyCustomerData()
        }

        findViewById<RobotoBoldTextView>(R.id.tab_two).setOnClickListener {
            getStartAndEndDate(2)
            findViewById<RobotoBoldTextView>(R.id.tab_one).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.tab_two).background=resources.getDrawable(R.drawable.round_filled_white)
            findViewById<RobotoBoldTextView>(R.id.tab_three).background=resources.getDrawable(R.drawable.round_filled_golden)
            mMainViewModel.MyCustomerData()
        }

        findViewById<RobotoBoldTextView>(R.id.tab_three).setOnClickListener {
            startTime=""
            endTime=""
            findViewById<RobotoBoldTextView>(R.id.tab_one).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.tab_two).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.tab_three).background=resources.getDrawable(R.drawable.round_filled_white)
            mMainViewModel.MyCustomerData()
        }


        // The secondary tabs drive only the loyal list: 30 days, 180 days, no range, or today only
        // (type 3 gives a start equal to the end).
        findViewById<RobotoBoldTextView>(R.id.secondarytab_one).setOnClickListener {

            findViewById<RobotoBoldTextView>(R.id.secondarytab_one).background=resources.getDrawable(R.drawable.round_filled_white)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_two).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_three).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_four).background=resources.getDrawable(R.drawable.round_filled_golden)

            getLoyalStartAndEndDate(1)
            mMainViewModel.MyLoyalCustomerData()
        }

        findViewById<RobotoBoldTextView>(R.id.secondarytab_two).setOnClickListener {

            findViewById<RobotoBoldTextView>(R.id.secondarytab_one).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_two).background=resources.getDrawable(R.drawable.round_filled_white)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_three).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_four).background=resources.getDrawable(R.drawable.round_filled_golden)

            getLoyalStartAndEndDate(2)
            mMainViewModel.MyLoyalCustomerData()
        }

        findViewById<RobotoBoldTextView>(R.id.secondarytab_three).setOnClickListener {
            findViewById<RobotoBoldTextView>(R.id.secondarytab_one).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_two).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_three).background=resources.getDrawable(R.drawable.round_filled_white)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_four).background=resources.getDrawable(R.drawable.round_filled_golden)
            loyal_endTime=""
            loyal_startTime=""
            mMainViewModel.MyLoyalCustomerData()
        }

        findViewById<RobotoBoldTextView>(R.id.secondarytab_four).setOnClickListener {

            findViewById<RobotoBoldTextView>(R.id.secondarytab_one).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_two).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_three).background=resources.getDrawable(R.drawable.round_filled_golden)
            findViewById<RobotoBoldTextView>(R.id.secondarytab_four).background=resources.getDrawable(R.drawable.round_filled_white)

            getLoyalStartAndEndDate(3)
            mMainViewModel.MyLoyalCustomerData()
        }

        findViewById<EditText>(R.id.searchView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The adapter only exists once the loyal customer list has loaded
                if (::adapter.isInitialized) {
                    adapter.filter?.filter(s)
                }
            }
        })

        findViewById<ImageView>(R.id.customer_sms).setOnClickListener(){
            Toast.makeText(this,"Coming Soon",Toast.LENGTH_SHORT).show()
        }

        // The first customer fetch runs with startTime and endTime still empty, the same request
        // as tab three.
        mMainViewModel.MyCustomerData()

        // Any error string the view model posts is shown as a short toast.
        mMainViewModel.resultListErrorObservable.observe(this, Observer {
            Toast.makeText(this@MyLoyalCustomerActivity, it, Toast.LENGTH_SHORT).show()
        })

        // On success with data, total sales is shown with the currency string prefixed; on failure
        // the server message appears in a snackbar anchored to the total sales view.
        mMainViewModel.resultMyCustomerObservable.observe(this, Observer<MyCustomerBean> { myDetails ->

            if (myDetails.result ) {

                if (myDetails.data != null) {

                    findViewById<RobotoBoldTextView>(R.id.totalsales).setText(resources.getString(R.string.Rs)+myDetails.data.totalAmount)

                    // size!! throws if customerData is null; an empty list only skips the loyal
                    // refetch.
                    if (myDetails.data.customerData?.size!! > 0) {

                        // Refetches the loyal list using whatever loyal range is current, not the
                        // primary tab's range.
                        mMainViewModel.MyLoyalCustomerData()
                    }

                }
            }

            else {

                val snackBar = Snackbar.make(findViewById<RobotoBoldTextView>(R.id.totalsales),myDetails.message, Snackbar.LENGTH_SHORT)
                snackBar.show()

            }
        })

        // Results with null data or a null customer list leave the current list and listeners
        // untouched.
        mMainViewModel.resultMyLoyalCustomerObservable.observe(this, Observer<MyCustomerBean> { myDetails ->


            if (myDetails.data != null) {

                // An empty list replaces the previous adapter too, so no earlier rows stay shown.
                if (myDetails.data.customerData != null) {

                    // A new layout manager is set on every result, along with the new adapter.
                    findViewById<RecyclerView>(R.id.customer_recycleview).layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
                    // Replaces the adapter on each result, so the search filter and the header sort
                    // listeners act on the newest list.
                    adapter= MyLoyalCustomerAdapter(this,myDetails.data.customerData!!)
                    findViewById<RecyclerView>(R.id.customer_recycleview).adapter=adapter

                    // Each result adds one more subscription; all of them are disposed
                    // only in onDestroy.
                    compositeDisposable.add((findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyLoyalCustomerAdapter).onClickSubject
                            .subscribe { myData: MyCustomerDataItem ->

                                val call = Uri.parse("tel:" + myData.mobileNo)
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still has to place the call.
                                val surf = Intent(Intent.ACTION_DIAL, call)
                                startActivity(surf)

                            })


                    // The toggle flags are local to this result, so each new list restarts them at
                    // false and the first header click always calls the sort with true.
                    var nameSort = false
                    findViewById<LinearLayout>(R.id.header_name).setOnClickListener {
                        if (nameSort) {
                            (findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyLoyalCustomerAdapter).sortName(false)
                            nameSort = false
                        } else {
                            (findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyLoyalCustomerAdapter).sortName(true)
                            nameSort = true
                        }

                    }

                    // Same toggle pattern as the name header: the first click passes true, and
                    // later clicks alternate.
                    var lastVisitSort = false
                    findViewById<LinearLayout>(R.id.header_lastvisit).setOnClickListener {
                        if (lastVisitSort) {


                            (findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyLoyalCustomerAdapter).sortLastVisits(false)
                            lastVisitSort = false
                        } else {

                            (findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyLoyalCustomerAdapter).sortLastVisits(true)
                            lastVisitSort = true
                        }

                    }

                    // Same toggle pattern again, calling sortTotalVisits on the adapter currently
                    // set on the RecyclerView.
                    var totalVisitSort = false
                    findViewById<LinearLayout>(R.id.header_totalvisit).setOnClickListener {
                        if (totalVisitSort) {


                            (findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyLoyalCustomerAdapter).sortTotalVisits(false)
                            totalVisitSort = false
                        } else {

                            (findViewById<RecyclerView>(R.id.customer_recycleview).adapter as MyLoyalCustomerAdapter).sortTotalVisits(true)
                            totalVisitSort = true
                        }

                    }

                }
            }
        })
    }


    /**
     * Disposing the composite ends every row-click subscription added across all loyal results.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * Read fresh from Singleton user data on each access; the !! throws if merchantId is null.
     */
    override val merchantID: String get() {
        return Singleton.getUserData(this).merchantId!!
    }

    /**
     * These four getters only return the current fields; the tab handlers and date helpers are
     * what change them.
     */
    override val startDate: String get() {
        return startTime
    }

    override val endDate: String get() {
        return endTime
    }

    override val loyalStartDate: String get() {
        return loyal_startTime
    }

    override val loyalEndDate: String get() {
        return loyal_endTime
    }

    /**
     * Shows a progress dialog with an empty title and message; if getInstance returns null,
     * nothing is shown.
     */
    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(
            this,
            "",
            ""
        )
    }

    /**
     * Dismisses the same dialog instance through getInstance.
     */
    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    /**
     * Always empty; text search is done locally through the adapter's filter, not in the request.
     */
    override val searchBy: String get() {
        return ""
    }

    override val searchValue: String get() {
        return ""
    }


    // Sets startTime/endTime (d/M/yyyy) for the last 30 days (type 1) or 90 days (type 2)
    private fun getStartAndEndDate(type:Int) {
        // The end date is today's date, built from day, month and year in the same d/M/yyyy form
        // as the start date.
        var einDate = ""

        val calendar = Calendar.getInstance()
        val month = calendar[Calendar.MONTH]
        val currentyear = calendar[Calendar.YEAR]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // Calendar.MONTH is zero-based, hence +1; nothing is zero-padded, so day 5 of month index
        // 2 gives "5/3/yyyy".
        einDate = day.toString() + "/" + (month + 1) + "/" + currentyear

        // The start calendar is set to today's day, month and year before the offset is applied.
        var startCalendar = Calendar.getInstance()
        startCalendar[Calendar.DATE] = day
        startCalendar[Calendar.YEAR] = currentyear
        startCalendar[Calendar.MONTH] = month



        // Any type other than 1 falls into the 90-day branch. add rolls month and year over as
        // needed: day 10 of month index 0 minus 30 days gives "11/12/" of the previous year.
        if (type == 1) { startCalendar.add(Calendar.DATE, -30)}
        else { startCalendar.add(Calendar.DATE, -90)}

        // The start date is formatted the same way as the end date, with the month shifted by one.
        startTime = startCalendar[Calendar.DATE].toString() + "/" + (startCalendar[Calendar.MONTH] + 1) + "/" + startCalendar[Calendar.YEAR]
        endTime = einDate
    }


    // Sets loyal_startTime/loyal_endTime (d/M/yyyy) for the last 30 days (type 1), 180 days (type 2) or today only
    private fun getLoyalStartAndEndDate(type:Int) {
        // Like getStartAndEndDate, but it writes the loyal fields and supports a third,
        // zero-offset case.
        val calendar = Calendar.getInstance()
        val month = calendar[Calendar.MONTH]
        val currentyear = calendar[Calendar.YEAR]
        val day = calendar[Calendar.DAY_OF_MONTH]

        loyal_endTime = day.toString() + "/" + (month + 1) + "/" + currentyear

        val startCalendar = Calendar.getInstance()
        startCalendar[Calendar.DATE] = day
        startCalendar[Calendar.YEAR] = currentyear
        startCalendar[Calendar.MONTH] = month



        // Any type other than 1 or 2 adds 0 days, so loyal_startTime equals loyal_endTime and the
        // range covers only today.
        if (type == 1) { startCalendar.add(Calendar.DATE, -30)}
        else if (type == 2) { startCalendar.add(Calendar.DATE, -180)}
        else {startCalendar.add(Calendar.DATE, 0)}

        loyal_startTime = startCalendar[Calendar.DATE].toString() + "/" + (startCalendar[Calendar.MONTH] + 1) + "/" + startCalendar[Calendar.YEAR]

    }


}
