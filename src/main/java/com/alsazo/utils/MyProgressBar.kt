/*
 * Shows and hides one modal loading dialog built from the progress_loading layout, through a
 * shared instance that getInstance creates on first use. showProgressDialog builds a new Dialog
 * each time and replaces the held reference. dismissProgressDialog acts only on that last dialog,
 * so each show should be paired with one dismiss. Both methods print any exception instead of
 * rethrowing it.
 */
package com.alsazo.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable

import com.alsazo.R

import ir.alirezabdn.wp7progress.WP7ProgressBar

class MyProgressBar {
    private var dialog: Dialog? = null
    private var frameAnimation: AnimationDrawable? = null

    companion object {
        private var instance: MyProgressBar? = null

        /**
         * Creates the instance on the first call and returns that same object afterwards, so it
         * never actually returns null despite the nullable type.
         */
        fun getInstance(): MyProgressBar? {
            if (instance == null) {
                // Create a new instance
                instance = MyProgressBar()
            }
            return instance
        }

        private fun setInstance(app: MyProgressBar) {
            instance = app
        }
    }



    fun showProgressDialog(context: Context?, title: String?, msg: String?) {
        try {
            // A null context makes the !! throw a NullPointerException, which the catch below
            // prints, so no dialog appears.
            dialog = Dialog(context!!, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
            // The transparent window background leaves only the layout's own content visible.
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog!!.setContentView(R.layout.progress_loading)
            // With cancelling off, the back button and outside touches cannot close it; only
            // dismissProgressDialog can.
            dialog!!.setCancelable(false)
            dialog!!.setTitle(title)
            dialog!!.findViewById<WP7ProgressBar>(R.id.wp7progressBar).showProgressBar()


            dialog!!.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun dismissProgressDialog() {
        try {
            // The null check covers the case where no dialog was ever shown, and isShowing skips
            // one that is already dismissed.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



}
