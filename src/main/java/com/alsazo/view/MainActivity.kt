/*
 * A button click asks MainActivityViewModel for user data and shows a progress bar while waiting.
 * The observer then hides the bar and fills a spinner with the returned payment history through
 * CustomSpinnerAdapter. Choosing an item shows its PackageName in a label and in a toast. The
 * selection listener is set once in onCreate, so it serves whatever adapter a later response
 * installs.
 */
package com.alsazo.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alsazo.R
import com.alsazo.model.DataItem
import com.alsazo.model.ServicesSetterGetter
import com.alsazo.viewmodel.MainActivityViewModel

import ir.alirezabdn.wp7progress.WP7ProgressBar

class MainActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var mainActivityViewModel: MainActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        context = this
        // ViewModelProvider scopes the view model to this activity, so it survives configuration
        // changes.
        mainActivityViewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        val btnClick = findViewById<AppCompatButton>(R.id.btnClick)
        btnClick.setOnClickListener {

            findViewById<WP7ProgressBar>(R.id.wp7progressBar).showProgressBar()
            // The !! throws if getUser returns null. The observer is bound to this activity's
            // lifecycle, so updates stop once it is destroyed.
            mainActivityViewModel.getUser()!!.observe(this, Observer<ServicesSetterGetter?>
            { myData: ServicesSetterGetter? ->
                findViewById<WP7ProgressBar>(R.id.wp7progressBar).hideProgressBar()

                // If myData or its Data is null, the adapter is null and the spinner is cleared;
                // if Data exists but _PaymentHistory is null, the !! throws.
                val dataAdapter: CustomSpinnerAdapter? = myData?.Data?.let { paymentData ->
                        CustomSpinnerAdapter(this, android.R.layout.simple_spinner_item,
                        paymentData._PaymentHistory!!
                    )
                }
                val mySpinner = findViewById<AppCompatSpinner>(R.id.mySpinner)
                mySpinner.setAdapter(dataAdapter)
            })
        }


        val mySpinner = findViewById<AppCompatSpinner>(R.id.mySpinner)
        // A spinner also reports its initial selection after an adapter is set, so the first
        // item's name shows as soon as data loads.
        mySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The cast holds because the spinner's adapter holds DataItem objects.
                val item = adapterView.getItemAtPosition(position) as DataItem
                // Joining with "" turns the value into text, so a null name is shown as "null".
                findViewById<AppCompatTextView>(R.id.lblResponse).setText(""+item.PackageName)
                Toast.makeText(this@MainActivity,""+item.PackageName,Toast.LENGTH_SHORT).show()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
    }

}
