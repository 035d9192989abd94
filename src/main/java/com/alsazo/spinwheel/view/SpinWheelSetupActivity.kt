/*
 * Shows the merchant's spin wheels as a list and lets the user add or delete them. The list is
 * loaded through SpinWheelViewModel on every onResume, so the list refreshes each time the screen
 * returns to the foreground. Three LiveData streams drive the UI. The list stream rebuilds the
 * RecyclerView adapter, the delete stream reloads the list after a successful delete, and the
 * error stream shows a toast. Adding a wheel opens SpinwheelActivity only when the stored
 * audit-approval flag is set; otherwise a notice dialog appears.
 */
package com.alsazo.spinwheel.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.spinwheel.SpinwheelActivity
import com.alsazo.spinwheel.adapter.SpinWheelAdapter
import com.alsazo.spinwheel.model.SpinWheelViewModel
import com.alsazo.spinwheel.model.SpinWheelViewModelFactory
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton

import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activtity_spinwheelsetup.*

class SpinWheelSetupActivity : AppCompatActivity() {
    lateinit var mMainViewModel: SpinWheelViewModel
    // True when the last successful load returned three or fewer wheels, and false before any
    // load.
    var maxItem = false
    // Holds the subscriptions to the adapter's click subjects.
    val compositeDisposable = CompositeDisposable()

    override fun attachBaseContext(newBase: Context) {
        // The locale-adjusted context's configuration is applied before super, so resources
        // resolve in the chosen language.
        val context = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtity_spinwheelsetup)
        mMainViewModel = ViewModelProvider(this, SpinWheelViewModelFactory(SchedulersWrapper())).get(SpinWheelViewModel::class.java)
        // A fresh MainModel is set on every onCreate, so each new activity instance starts from a
        // new model.
        mMainViewModel.mainModel = MainModel()

        val mPrefs = getSharedPreferences("gmbdata", MODE_PRIVATE)
        // An empty string is loaded when no "userimage" preference is stored; the loaded image is
        // cropped to a circle.
        Glide.with(this).load(mPrefs.getString("userimage", ""))
                .apply(RequestOptions.circleCropTransform()).into(profileImage)


        // Each of these three lines fetches the user data again; when any call returns null, the
        // text is set to null.
        userName.text = Singleton.getInstance()?.getUserData(this)?.businessName
        userAddress.text = Singleton.getInstance()?.getUserData(this)?.businessAddress
        userBusinessName.text = Singleton.getInstance()?.getUserData(this)?.businessCatName
        profileImage.setOnClickListener { view -> Singleton.zoomImage(this, mPrefs.getString("userimage", "").toString()) }

        back.setOnClickListener { view -> finish() }


        // The audit flag is read on every click, not cached, so a change to it takes effect
        // without recreating the screen.
        additem.setOnClickListener { view ->
                val prefs = getSharedPreferences("IsAuditApproval", MODE_PRIVATE)
                if (prefs.getBoolean("IsAuditApprovalDone", false)) {
                    val i = Intent(this, SpinwheelActivity::class.java);
                    // Starts SpinwheelActivity with spinwheelid "0" and an empty status.
                    i.putExtra("spinwheelid", "0")
                    i.putExtra("status", "")
                    startActivity(i)
                } else {
                    showDialogAudit()
                }
        }

        mMainViewModel.resultSpinWheelDataObservable.observe(this, androidx.lifecycle.Observer { data ->
            hideProgressBar()
            if (data.result) {
                // A new layout manager and adapter are created on each emission, replacing the
                // previous list entirely.
                wheel_recycleview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                val profileAdapter = SpinWheelAdapter(this, data.data)
                wheel_recycleview.adapter = profileAdapter
                // Example: a list of 3 wheels sets this to true, and 4 wheels set it to false.
                maxItem = data.data.size <= 3
                // Item clicks are currently ignored
                compositeDisposable.add(profileAdapter.onClickSubject.subscribe { })
                // Deletion waits for the user to confirm in a dialog.
                compositeDisposable.add(profileAdapter.onClickDelete.subscribe { myData ->
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage(getString(R.string.delete_message))
                    builder.setPositiveButton(android.R.string.yes) { dialog, which ->
                        dialog.dismiss()
                        val merchantId = Singleton.getInstance()?.getUserData(this)?.merchantId
                        // Nothing is sent when no merchantId is available.
                        merchantId?.let { mMainViewModel.SpinWheelDelete(it, myData.MerSpinWheelId) }
                    }
                    builder.setNegativeButton(android.R.string.no) { dialog, which ->
                        dialog.dismiss()
                    }
                    builder.show()
                })
            }

        })

        mMainViewModel.resultSpinWheelDeleteObservable.observe(this, androidx.lifecycle.Observer { data ->
            if(data.result){
                val merchantId = Singleton.getInstance()?.getUserData(this)?.merchantId
                // After a successful delete, the list is requested again with the same "0"
                // argument that onResume uses; a failed result is ignored here.
                merchantId?.let { mMainViewModel.SpinWheelData(it , "0") }
            }
        })

        mMainViewModel.resultErrorObservable.observe(this, androidx.lifecycle.Observer { data ->
            hideProgressBar()
            Toast.makeText(this, data, Toast.LENGTH_SHORT).show()
        })

    }

    override fun onResume() {
        super.onResume()
        val merchantId = Singleton.getInstance()?.getUserData(this)?.merchantId
        // Reloading here means the list reflects any changes made in SpinwheelActivity once this
        // screen resumes.
        merchantId?.let { mMainViewModel.SpinWheelData(it , "0") }
    }

    fun showProgressBar() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    fun hideProgressBar() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    private fun showDialogAudit() {
        val auditDialog = Dialog(this)
        auditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        auditDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The dialog cannot be cancelled with Back or an outside tap, so only the OK button or the
        // cancel icon closes it.
        auditDialog.setCancelable(false)
        auditDialog.setContentView(R.layout.audit_dialog)

        val img_cancel = auditDialog.findViewById<ImageView>(R.id.img_cancel)
        val btn = auditDialog.findViewById<Button>(R.id.btn_ok)
        val text1 = auditDialog.findViewById<TextView>(R.id.text1)
        btn.text = "ok"
        text1.text = "Your account review is under process!"

        btn.setOnClickListener {
            auditDialog.dismiss()
        }
        img_cancel.setOnClickListener {
            auditDialog.dismiss()
        }
        auditDialog.show()
    }

}
