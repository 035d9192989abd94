/*
 * Shows a claim's progress as a three-stage status timeline with a grid of videos, and downloads
 * one video or all of them through the system DownloadManager once storage permissions are
 * granted. onCreate fills the header from preferences and Singleton, attaches this screen to the
 * view model and calls ClaimBenifitsVideoService; the result observer then marks the stages and
 * picks the adapter. A video click or the download-all button goes through an askForPermission
 * variant, which either enqueues at once or leaves the work to onRequestPermissionsResult. That
 * callback relies on the fields DOWNLOAD_URL and DOWNLOAD_LIST, set before each request, to know
 * what to download.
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
import com.alsazo.claimbenefit.adapter.ClaimBenifitAdapter
import com.alsazo.claimbenefit.adapter.ClaimBenifitSampleVideoAdapter
import com.alsazo.claimbenefit.bean.VideoBean
import com.alsazo.claimbenefit.model.ClaimBenifitViewModel
import com.alsazo.claimbenefit.model.ClaimBenifitsViewModelFactory
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.android.material.snackbar.Snackbar

import io.reactivex.disposables.CompositeDisposable

import java.io.File

import kotlinx.android.synthetic.main.activity_claimbenifits.*

class ClaimBenifitsActivity : AppCompatActivity(),IClaimBenifitView {

    // Assigned in onCreate before any observer is registered, so every later use sees an
    // initialised value.
    private lateinit var mMainViewModel: ClaimBenifitViewModel

    private var pDialog: ProgressDialog? = null

    var progress_bar_type = 0
        private set

    // Collects the subscriptions made to the real-video adapter's click subject.
    val compositeDisposable = CompositeDisposable()

    // Marks this screen's permission requests so onRequestPermissionsResult can tell them from
    // others, which go to super.
    private val REQUEST_CODE_PERMISSIONS = 2121

    // URL of the single video picked last; it must survive until a pending permission result
    // arrives, because downloadFile reads it there.
    var DOWNLOAD_URL=""
    var FILENAME=""
    // Null means a single-file download is pending and non-null means download-all; each
    // askForPermission variant sets it before checking permissions.
    var DOWNLOAD_LIST: ArrayList<VideoBean>? = null


    // Wraps the base context with LocaleChanger's locale and applies the same configuration as an
    // override before the super call, so this activity's resources use the chosen language.
    override fun attachBaseContext(newBase: Context?) {
        val newContext = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(newContext.resources.configuration)
        super.attachBaseContext(newContext)
    }


     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claimbenifits)

        val pref = getSharedPreferences("gmbdata", MODE_PRIVATE)

        Glide.with(this).load(pref.getString("userimage", "")).apply(RequestOptions.circleCropTransform()).into(profileImage)
        Glide.with(this).load(Singleton.getInstance()?.getPackageIcon()).apply(RequestOptions.circleCropTransform()).into(packageIcon)

        account_username.text = Singleton.getInstance()?.getUserData(this)?.owner_Name
        merchant_mobile.text = Singleton.getInstance()?.getUserData(this)?.owner_MobNo
        merchant_businessname.text = Singleton.getInstance()?.getUserData(this)?.businessName

        // The factory is only used when no view model is retained yet; it gets a SchedulersWrapper
        // and this activity.
        mMainViewModel = ViewModelProvider(this, ClaimBenifitsViewModelFactory(SchedulersWrapper(),this)).get(ClaimBenifitViewModel::class.java)
        // A recreated screen keeps the retained view model: it drives this screen from now on.
        mMainViewModel.claimBenifitView = this
        // A new MainModel is set on every onCreate, including after recreation.
        mMainViewModel.mainModel = MainModel()

         profileImage.setOnClickListener {
             Singleton.zoomImage(this,pref.getString("userimage","").toString() )
         }
        back.setOnClickListener {
            finish()
        }

        // Observing after this call is fine for LiveData: a value already set is still delivered
        // once the observer becomes active.
        mMainViewModel.ClaimBenifitsVideoService()

        // Indexes 0, 1 and 2 of claimStatusList are read as requested, scheduled and completed; a
        // list shorter than three throws IndexOutOfBoundsException.
        mMainViewModel.resultClaimBenifitsLiveData.observe(
            this,
            Observer { r ->


                requestplace_date.text = r.data.claimStatusList[0].statusDate
                scheduled_date.text = r.data.claimStatusList[1].statusDate
                completed_date.text = r.data.claimStatusList[2].statusDate


                // A non-blank date marks that stage as done with a check icon.
                if (!r.data.claimStatusList[0].statusDate.isBlank()){
                    request_check.setImageResource(R.mipmap.check)
                }

                // Reaching the scheduled stage also colours request_line, the link from the
                // requested stage.
                if (!r.data.claimStatusList[1].statusDate.isBlank()){
                    scheduled_check.setImageResource(R.mipmap.check)
                    request_line.setBackgroundColor(resources.getColor(R.color.green))
                }

                if (!r.data.claimStatusList[2].statusDate.isBlank()){
                    complete_check.setImageResource(R.mipmap.check)
                    complete_line.setBackgroundColor(resources.getColor(R.color.green))
                }

                // The completed stage picks the list: real videos with ClaimBenifitAdapter, or
                // sample videos with the download-all button hidden. Example: dates "a", "b", ""
                // give two checks, the sample grid and no download-all button.
                if (!r.data.claimStatusList[2].statusDate.isBlank()){
                    media_recycleview.layoutManager = GridLayoutManager(this,3)
                    val adapter = ClaimBenifitAdapter(this,r.data.videoDataList)
                    media_recycleview.adapter = adapter
                }else{
                    media_recycleview.layoutManager = GridLayoutManager(this,3)
                    val adapter = ClaimBenifitSampleVideoAdapter(this,r.data.sampleVideoDataList)
                    media_recycleview.adapter = adapter
                    downloadallvideo.visibility = View.GONE
                }

                if (!r.data.claimStatusList[2].statusDate.isBlank()){
                    // This cast holds only because the same condition above installed
                    // ClaimBenifitAdapter; in the sample branch it would throw ClassCastException,
                    // so both conditions must stay in step.
                    compositeDisposable.add((media_recycleview.adapter as ClaimBenifitAdapter).onClickSubject.subscribe {
                        myData ->
                        DOWNLOAD_URL = myData.videoUrl
                        // Positions are zero-based, so position 2 yields "video_3".
                        FILENAME = "video_"+(myData.position+1)
                        askForPermission()

                    })
                }

                // Rebound on each result, so it always captures the newest videoDataList.
                downloadallvideo.setOnClickListener {
                    askForPermission(r.data.videoDataList)
                }

            }
        )

        // Error messages from the view model are shown as short toasts.
        mMainViewModel.resultListErrorLiveData.observe(
            this,
            Observer { r ->
                Toast.makeText(this, r, Toast.LENGTH_SHORT).show()

            }
        )


    }

    // Gives the view model the merchant id through IClaimBenifitView.
    override fun getMerchantID(): String {
        return  Singleton.getUserData(this).merchantId
    }

    // Both progress calls go through the shared MyProgressBar and do nothing if its instance is
    // null.
    override fun showProgress() {
        MyProgressBar.getInstance()?.showProgressDialog(this,"","")
    }

    override fun hideProgress() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    // Clears DOWNLOAD_LIST so a later permission grant takes the single-file path. The two checks
    // are summed: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
    // both are granted; one denial gives -1.
    fun askForPermission() {
        DOWNLOAD_LIST = null
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) +
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // With no rationale to show for either permission (first request, or "don't ask
            // again"), the system dialog is requested directly; otherwise a snackbar explains and
            // asks again from its ENABLE action.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    REQUEST_CODE_PERMISSIONS
                )
            } else {
                // LENGTH_INDEFINITE keeps the snackbar up until the action is tapped or it is
                // dismissed.
                val snackbar = Snackbar.make(
                    findViewById(android.R.id.content), // Parent view
                    "Please grant permissions to write data in sdcard", // Message to show
                    Snackbar.LENGTH_INDEFINITE
                ) // How long to display the message.
                // Action to perform
                snackbar.setAction(
                    "ENABLE"
                ) {
                    // Request the permission
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        REQUEST_CODE_PERMISSIONS
                    )
                }
                snackbar.show()
            }
            // The download is left to onRequestPermissionsResult; on the snackbar path that
            // happens only if ENABLE is tapped.
            return
        } else {
            downloadFile()
        }
    }

    // Same flow as the single-file variant, but it stores the list so a later grant downloads
    // every video.
    fun askForPermission(list: ArrayList<VideoBean>) {
        DOWNLOAD_LIST = list
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) +
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    REQUEST_CODE_PERMISSIONS
                )
            } else {
                val snackbar = Snackbar.make(
                    findViewById(android.R.id.content), // Parent view
                    "Please grant permissions to write data in sdcard", // Message to show
                    Snackbar.LENGTH_INDEFINITE
                ) // How long to display the message.
                // Action to perform
                snackbar.setAction(
                    "ENABLE"
                ) {
                    // Request the permission
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        REQUEST_CODE_PERMISSIONS
                    )
                }
                snackbar.show()
            }
            return
        } else {
            // One request per video, each with its list index for distinct names: three videos
            // give indices 0, 1 and 2.
            list.forEachIndexed { index, video ->
                downloadAllFile(video.videoUrl, index)
            }

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // REQUEST_CODE_PERMISSIONS is shared by both askForPermission variants; on a grant the
        // download asked for runs: every video of DOWNLOAD_LIST, or else the one at DOWNLOAD_URL.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // grantResults[0] belongs to READ_EXTERNAL_STORAGE, the first permission requested;
            // empty results, as from a cancelled request, count as denied.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // forEachIndexed returns Unit, which is never null, so downloadFile runs only when
                // DOWNLOAD_LIST is null.
                DOWNLOAD_LIST?.forEachIndexed { index, video -> downloadAllFile(video.videoUrl, index) } ?: downloadFile()
            } else {
                Toast.makeText(
                    this,
                    "Permission Denied!", Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // Queues DOWNLOAD_URL with the system DownloadManager, showing a notification while running
    // and after completion, and lets the media scanner index the file.
    private fun downloadFile() {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(DOWNLOAD_URL)
        val request = DownloadManager.Request(uri)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.allowScanningByMediaScanner()
        request.setTitle("Download")
        request.setDescription("The file is downloading...")

        // Holds the URL's file extension, which is passed as the guessFileName type argument.
        val mimeType = MimeTypeMap.getFileExtensionFromUrl(DOWNLOAD_URL)
        val filename =  URLUtil.guessFileName(DOWNLOAD_URL, null, mimeType)


        val path = Environment.getExternalStorageDirectory().absolutePath + "/GMB/Videos/"
        val folder = File(path)
        // The subpath is joined with no separator, so "clip.mp4" is saved as "/Downloadsclip.mp4"
        // in the public Downloads directory.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "/Downloads$filename"
        )
        // The returned download id is not kept; the system service runs the transfer apart from
        // this activity.
        downloadManager.enqueue(request)
    }

    private fun downloadAllFile(strURL: String,index : Int) {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(strURL))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.allowScanningByMediaScanner()
        request.setTitle("Download")
        request.setDescription("The file is downloading...")

        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(strURL)
        val frameFilename = URLUtil.guessFileName(strURL, null,
            fileExtension
        )

        // The index keeps names distinct when URLs guess the same name: index 0 and "clip.mp4"
        // give "/Downloads0_clip.mp4".
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "/Downloads$index"+"_"+ frameFilename
        )
        downloadManager.enqueue(request)
    }


}
