/*
 * Shows a claim's progress as a three-step timeline with an image grid, and saves images through
 * the system DownloadManager. onCreate fills the header from stored profile data and Singleton,
 * gives the view model this activity as its view, starts the claim service, and observes the
 * result and error LiveData. Once the third status has a date, the real images are listed, and
 * tapping one or "download all" goes through askForPermission. That method downloads at once or
 * requests storage permissions first. The pending target is kept in DOWNLOAD_URL or DOWNLOAD_LIST,
 * so onRequestPermissionsResult can finish the download after a grant.
 */
package com.alsazo.claimbenefit.view

import android.Manifest
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.claimbenefit.adapter.ClaimBenifitImageAdapter
import com.alsazo.claimbenefit.adapter.ClaimBenifitSampleImageAdapter
import com.alsazo.claimbenefit.bean.ClaimBenifitBean
import com.alsazo.claimbenefit.bean.ImageBean
import com.alsazo.claimbenefit.model.ClaimBenifitViewModel
import com.alsazo.claimbenefit.model.ClaimBenifitsViewModelFactory
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.android.material.snackbar.Snackbar

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_claimbenifits_images.*

class ClaimBenifitsImageActivity : AppCompatActivity(), IClaimBenifitView {
    private var pDialog: ProgressDialog? = null
    val progress_bar_type = 0
    // Collects the subscriptions to image-tap events that the result observer makes.
    val compositeDisposable = CompositeDisposable()
    private lateinit var mMainViewModel: ClaimBenifitViewModel

    // Matched in onRequestPermissionsResult to tell this screen's storage request apart from any
    // other.
    private val REQUEST_CODE_PERMISSIONS = 2121
    // URL of the single tapped image, kept across the permission prompt so downloadFile can use it
    // after a grant.
    private var DOWNLOAD_URL: String = ""
    // Pending "download all" list; null means the pending request is a single image. Each
    // askForPermission overload sets it, so the latest call decides what a later grant downloads.
    private var DOWNLOAD_LIST: ArrayList<ImageBean>? = null
    // Wraps the base context with the LocaleChanger locale and applies its configuration before
    // super, so the activity's resources are built in that locale.
    override fun attachBaseContext(newBase: Context) {
        val newContext=LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(newContext.resources.configuration)
        super.attachBaseContext(newContext)
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claimbenifits_images)
        val mPrefs = getSharedPreferences("gmbdata", MODE_PRIVATE)
        // Stored profile image URL, or an empty string when none was saved.
        val url = mPrefs.getString("userimage", "")

        Glide.with(this@ClaimBenifitsImageActivity)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(profileImage)

        Glide.with(this@ClaimBenifitsImageActivity)
                .load(Singleton.getInstance()?.getPackageIcon())
                .apply(RequestOptions.circleCropTransform())
                .into(packageIcon)

        // Each safe call yields null text when Singleton or its user data is missing, leaving the
        // field empty.
        account_username.text=Singleton.getInstance()?.getUserData(this@ClaimBenifitsImageActivity)?.owner_Name
        merchant_mobile.text=Singleton.getInstance()?.getUserData(this@ClaimBenifitsImageActivity)?.owner_MobNo
        merchant_businessname.text=Singleton.getInstance()?.getUserData(this@ClaimBenifitsImageActivity)?.businessName

        mMainViewModel = ViewModelProvider(this, ClaimBenifitsViewModelFactory(SchedulersWrapper(),this)).get(ClaimBenifitViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        mMainViewModel.claimBenifitView = this
        mMainViewModel.mainModel = MainModel()

        profileImage.setOnClickListener {
            Singleton.zoomImage(this,mPrefs.getString("userimage", "").toString())
        }

        back.setOnClickListener {
            finish()
        }
        // Started only after claimBenifitView and mainModel are assigned above.
        mMainViewModel.ClaimBenifitsService()

        // Expects claimStatusList indexes 0, 1 and 2 as request placed, scheduled and completed,
        // and a shorter list throws. Example: dates "a", "b", "" check the first two steps, show
        // the sample images and hide "download all".
        mMainViewModel.resultClaimBenifitsLiveData.observe(this, Observer<ClaimBenifitBean>{ bean ->
            requestplace_date.text=bean.data.claimStatusList.get(0).statusDate

            scheduled_date.text=bean.data.claimStatusList.get(1).statusDate

            completed_date.text=bean.data.claimStatusList.get(2).statusDate

            // A blank date (empty or whitespace only) leaves that step unchecked.
            if (!bean.data.claimStatusList.get(0).statusDate.isBlank()){
                request_check.setImageResource(R.mipmap.check)
            }

            if (!bean.data.claimStatusList.get(1).statusDate.isBlank()){
                scheduled_check.setImageResource(R.mipmap.check)
                // The connector before the scheduled step turns green once that step has a date.
                request_line.setBackgroundColor(resources.getColor(R.color.green))
            }

            if (!bean.data.claimStatusList.get(2).statusDate.isBlank()){
                complete_check.setImageResource(R.mipmap.check)
                complete_line.setBackgroundColor(resources.getColor(R.color.green))
            }

            // The completed date decides the grid: the real images that can be downloaded, or
            // sample images with "download all" hidden.
            if (!bean.data.claimStatusList.get(2).statusDate.isBlank()){

                media_recycleview.layoutManager = GridLayoutManager(this, 3)
                val adapter = ClaimBenifitImageAdapter(this, bean.data.imageDataList)
                media_recycleview.adapter = adapter

            }else{
                media_recycleview.layoutManager = GridLayoutManager(this, 3)
                val adapter = ClaimBenifitSampleImageAdapter(this, bean.data.sampleImageDataList)
                media_recycleview.adapter = adapter

                downloadall.visibility=View.GONE
            }

            // The cast holds only because the same condition chose ClaimBenifitImageAdapter above.
            if (!bean.data.claimStatusList.get(2).statusDate.isBlank()){

                compositeDisposable.add((media_recycleview.adapter as ClaimBenifitImageAdapter).
                        onClickSubject.subscribe(Consumer { myData ->
                    DOWNLOAD_URL=myData.imageUrl
                    // The no-argument overload also clears DOWNLOAD_LIST, so a later grant
                    // downloads only this image.
                    askForPermission()
                }))

            }

            // Set again on every emission, so "download all" uses the most recently observed
            // image list.
            downloadall.setOnClickListener {
                askForPermission(bean.data.imageDataList)

            }



        })

        // Error messages from the view model appear as a short toast.
        mMainViewModel.resultListErrorLiveData.observe(this, Observer<String> { s -> Toast.makeText(this, s, Toast.LENGTH_SHORT).show() })
    }

    // Supplies the merchant ID from the stored user data to the view model.
    override fun getMerchantID(): String {
        return Singleton.getUserData(this).merchantId;
    }
    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    // Both results are summed. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is
    // 0 only when both are granted. Example: granted plus denied gives -1, which asks again.
    internal fun askForPermission() {
        DOWNLOAD_LIST = null
        //If permission is not enabled
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        + ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When no rationale is due for either permission, it requests directly. Otherwise an
            // indefinite snackbar asks first, and its ENABLE action makes the same request.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                //here we are asking for two permission READ_EXTERNAL_STORAGE , WRITE_EXTERNAL_STORAGE
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_PERMISSIONS)

            } else {
                Snackbar.make(findViewById(android.R.id.content), "Please grant permissions to write data in sdcard", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE") {
                            ActivityCompat.requestPermissions(this@ClaimBenifitsImageActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_PERMISSIONS)
                        }.show()
            }
        }
        //If permission is enabled then we download the selected image
        else {
            // Already granted: downloads DOWNLOAD_URL right away.
            downloadFile()
        }
    }

    // Same permission flow as the single-image overload. The list is stored first, so
    // onRequestPermissionsResult can download it after a grant.
    internal fun askForPermission(list: ArrayList<ImageBean>) {
        DOWNLOAD_LIST = list
        //If permission is not enabled
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        + ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                //here we are asking for two permission READ_EXTERNAL_STORAGE , WRITE_EXTERNAL_STORAGE
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_PERMISSIONS)

            } else {
                Snackbar.make(findViewById(android.R.id.content), "Please grant permissions to write data in sdcard", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE") {
                            ActivityCompat.requestPermissions(this@ClaimBenifitsImageActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_PERMISSIONS)
                        }.show()
            }
        }
        //If permission is enabled then we download every image in the list
        else {
            // An empty list enqueues nothing. Each position is passed on to keep the saved file
            // names apart.
            if (!list.isEmpty()){
                for (data in list.withIndex()) {
                    downloadAllFile(data.value.imageUrl, data.index)
                }
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Only the first result, READ_EXTERNAL_STORAGE, is checked before downloading. On
            // success it downloads what was asked for: DOWNLOAD_LIST for "download all", else DOWNLOAD_URL.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // forEachIndexed returns Unit, which is never null. The elvis branch therefore
                // runs downloadFile only when DOWNLOAD_LIST is null.
                DOWNLOAD_LIST?.forEachIndexed { index, image -> downloadAllFile(image.imageUrl, index) } ?: downloadFile()

            } else {
                Toast.makeText(this, "Permission Denied!",
                        Toast.LENGTH_SHORT).show()
            }

        }
        else {
            // Codes from other requests go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // Enqueues one request for DOWNLOAD_URL. It saves to the public Downloads directory under a
    // fixed name and notifies while running and on completion.
    private fun downloadFile() {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(DOWNLOAD_URL))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val extension = MimeTypeMap.getFileExtensionFromUrl(DOWNLOAD_URL)
        val fileName = URLUtil.guessFileName(DOWNLOAD_URL, null, extension)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "GMB Picture")
        downloadManager.enqueue(request)

    }

    // Saves each image as "GMB Picture" + index + "_" + the guessed file name. Example: index 2
    // with ".../a.jpg" gives "GMB Picture2_a.jpg".
    private fun downloadAllFile(strURL: String,index:Int) {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(strURL))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val fileName = URLUtil.guessFileName(strURL, null, MimeTypeMap.getFileExtensionFromUrl(strURL))
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "GMB Picture"+index+"_"+fileName)
        downloadManager.enqueue(request)

    }
}
