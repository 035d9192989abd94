/*
 * Shows a package's name taken from the RxBus subject rather than from the intent. onCreate
 * subscribes and writes each emitted DataItem's PackageName into the title. onDestroy disposes
 * that subscription so it stops writing to the destroyed activity's views.
 */
package com.alsazo.packagehistory

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alsazo.R
import com.alsazo.model.DataItem

import io.reactivex.disposables.Disposable

class DetailActivity : AppCompatActivity() {

    private var subscribe: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        findViewById<ImageView>(R.id.detail_back).setOnClickListener { onBackPressed() }
        var dataItem: DataItem? = null
        val subject = RxBus.getSubject()
        // If getSubject returns null, no subscription is made and the title stays unset.
        subscribe = subject?.subscribe { dataItem = it
            Log.d("saas","${dataItem!!.PackageName}")
            findViewById<TextView>(R.id.detail_title).text = "${dataItem!!.PackageName}"
        }
    }

    object Constants {
        const val TITLE = "title"
        const val RATING = "rating"
        const val YEAR = "year"
        const val DATE = "date"
    }
    override fun onDestroy() {
        super.onDestroy()
        subscribe?.dispose()
    }
}
