/*
 * Collects a promo request (title, description, start and end dates and gallery images), checks
 * that none is empty and hands the picked image paths to PromoRequestViewModel. Tapping add goes
 * through askForPermission and onRequestPermissionsResult on Android M and above, then opens the
 * gallery; onActivityResult turns the chosen Uri into a file path and appends it to ImageAdapter.
 * The adapter's list is the one shared store of chosen paths: the grid, the zoom tap, each delete
 * button and the submit all read or change that same list. Submit shows a progress dialog that
 * either LiveData observer hides when the ViewModel answers.
 */
package com.alsazo.promo

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.packagehistory.model.MainModel
import com.alsazo.promo.bean.RequestPromoBean
import com.alsazo.promo.model.PromoRequestViewModel
import com.alsazo.promo.model.PromoRequestViewModelFactory
import com.alsazo.promo.view.IPromoRequestView
import com.alsazo.utils.MyProgressBar
import com.alsazo.utils.SchedulersWrapper
import com.alsazo.utils.Singleton
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.image_card.view.*
import kotlinx.android.synthetic.main.promo.*

import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Also serves as the IPromoRequestView the ViewModel factory receives, exposing the form fields
 * through the getters further down.
 */
class PromoActivity : AppCompatActivity(), IPromoRequestView {

    lateinit var ctx: Context

    /**
     * Request code for the gallery pick; onActivityResult does not compare against it, so any
     * RESULT_OK result is treated as a picked image.
     */
    val RESULT_LOAD_IMG = 112

    /**
     * Only results carrying this code are handled in onRequestPermissionsResult; any other code is
     * passed to super.
     */
    private val REQUEST_CODE_PERMISSIONS = 2121

    private lateinit var imageAdapter: ImageAdapter

    private lateinit var mMainViewModel: PromoRequestViewModel

    var newList: ArrayList<String> = arrayListOf()

    /**
     * The LocaleChanger-wrapped context's configuration is applied as an override before
     * super.attachBaseContext, so the activity's resources use the locale it configures.
     */
    override fun attachBaseContext(newBase: Context?) {
        val context = LocaleChanger.configureBaseContext(newBase)
        val resources = context.resources
        applyOverrideConfiguration(resources.configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.promo)

        ctx = this

        //Initializing and setting adapter for recyclerview
        imageAdapter = ImageAdapter()
        // The tapped index is looked up in the live adapter list at tap time, so the zoom shows
        // whatever path sits at that position now.
        imageAdapter.setItemClickMethod { position -> Singleton.zoomImage(this, imageAdapter.getList()[position]) }
        // Two columns, scrolling vertically, not reversed.
        val layoutManager = GridLayoutManager(
            this.applicationContext, 2,
            RecyclerView.VERTICAL, false
        )
        this.main_activity_recyclerView.layoutManager = layoutManager
        this.main_activity_recyclerView.itemAnimator = DefaultItemAnimator()
        this.main_activity_recyclerView.adapter = imageAdapter

        //Instantiating view Model
        mMainViewModel = ViewModelProviders.of(
            this, PromoRequestViewModelFactory(
                SchedulersWrapper(),
                this
            )
        )
            .get(PromoRequestViewModel::class.java)

        //creating model
        mMainViewModel.mainModel = MainModel()

        back.setOnClickListener { finish() }

        cancelpromo.setOnClickListener { finish() }

        //When Promo Request Submitted
        promo_submit.setOnClickListener { v ->
            if (getPromoTitle().length == 0) {
                // The checks run in the order title, description, start date, end date, images;
                // only the first empty one shows its toast, and nothing is sent until all five
                // pass.
                Toast.makeText(
                    this@PromoActivity,
                    getString(R.string.validation_title),
                    Toast.LENGTH_SHORT
                ).show()


            } else if (getDescription().length == 0) {
                Toast.makeText(
                    this@PromoActivity,
                    getString(R.string.validation_description),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (getStartDate().length == 0) {

                Toast.makeText(
                    this@PromoActivity,
                    getString(R.string.validation_startdate),
                    Toast.LENGTH_SHORT
                ).show()

            } else if (getEndDate().length == 0) {
                Toast.makeText(
                    this@PromoActivity,
                    getString(R.string.validation_enddate),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (imageAdapter.getList().size == 0) {

                Toast.makeText(
                    this@PromoActivity,
                    getString(R.string.validation_image),
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                // This dialog stays up until one of the two observers below fires and calls
                // hideProgressBar.
                showProgressBar()
                // Passes the adapter's own list, not a copy, so the request uses exactly the paths
                // shown in the grid.
                mMainViewModel.RequestNewPromo(imageAdapter.getList())
            }
        }


        //observing promo submit request
        mMainViewModel.getResultListObservable().observe(
            this,
            object : Observer<RequestPromoBean?> {
                // A true result shows the server message and closes the screen; a false one shows
                // the message and leaves the form open so the user can retry.
                override fun onChanged(bean: RequestPromoBean?) {
                    hideProgressBar()
                    if (bean!!.result) {
                        Toast.makeText(this@PromoActivity, bean!!.message, Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    } else {
                        Toast.makeText(this@PromoActivity, bean!!.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })

        // Errors come through this separate LiveData as plain text; the form stays filled in.
        mMainViewModel.getResultListErrorObservable().observe(this, object : Observer<String?> {
            override fun onChanged(error: String?) {
                hideProgressBar()
                Toast.makeText(this@PromoActivity, error, Toast.LENGTH_SHORT).show()
            }
        })


        //DatePicker
        //Start Date
        promo_startdate.setOnClickListener(View.OnClickListener {
            // The dialog opens on today's date, taken from a fresh Calendar on each tap.
            val calender: Calendar = Calendar.getInstance()
            val year: Int = calender.get(Calendar.YEAR)
            val month: Int = calender.get(Calendar.MONTH)
            val day: Int = calender.get(Calendar.DATE)
            val datePickerDialog = DatePickerDialog(
                this@PromoActivity,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val getDate = "$dayOfMonth/${month + 1}/$year"
                    // The month from the picker is zero-based, hence the + 1; parsing and
                    // formatting again pads to two digits, so day 5 with month index 2 becomes
                    // "5/3/…" and then "05/03/…".
                    val formatter = SimpleDateFormat("dd/MM/yyyy")
                    val dateDo = formatter.parse(getDate)
                    val finaltime = SimpleDateFormat("dd/MM/yyyy").format(dateDo)
                    promo_startdate.setText("" + finaltime)
                },
                year,
                month,
                day
            )
            // Stops the user from choosing a day before today.
            datePickerDialog.datePicker.setMinDate(System.currentTimeMillis());
            datePickerDialog.show()
        })

        //End Date
        promo_enddate.setOnClickListener(View.OnClickListener {
            // Works like the start date picker, but writes into promo_enddate.
            val calender: Calendar = Calendar.getInstance()
            val year: Int = calender.get(Calendar.YEAR)
            val month: Int = calender.get(Calendar.MONTH)
            val day: Int = calender.get(Calendar.DATE)
            val datePickerDialog = DatePickerDialog(
                this@PromoActivity,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val getDate = "$dayOfMonth/${month + 1}/$year"
                    val formatter = SimpleDateFormat("dd/MM/yyyy")
                    val dateDo = formatter.parse(getDate)
                    val finaltime = SimpleDateFormat("dd/MM/yyyy").format(dateDo)
                    promo_enddate.setText("" + finaltime)
                },
                year,
                month,
                day
            )
            datePickerDialog.datePicker.setMinDate(System.currentTimeMillis());
            datePickerDialog.show()
        })


        //Add new Image
        add.setOnClickListener {
            // Runtime permissions exist only from Android M; below that they are granted at
            // install, so the gallery opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) askForPermission()
            else {
                val photoPickerIntent = Intent(Intent.ACTION_PICK)
                photoPickerIntent.type = "image/*"
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMG)
            }
        }

    }

    /**
     * On success the Uri from the gallery is resolved to a file path and appended to the grid; a
     * missing row or path fails through FileNotFoundException into a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            try {
                val uri = data?.data
                var filePath: String? = ""
                // MediaStore's DATA column holds the file system path that ImageAdapter later
                // wraps with File and Uri.fromFile.
                val column = arrayOf(MediaStore.Images.Media.DATA)

                // A null cursor means the provider gave no answer, so the else branch falls back
                // to the Uri's own path.
                val cursor = contentResolver.query(uri!!, column, null, null, null)
                if (cursor != null) {
                    // No row: the picked image is not there (any more)
                    if (!cursor.moveToFirst()) { cursor.close(); throw FileNotFoundException(uri.toString()) }
                    val columnIndex = cursor.getColumnIndex(column[0])
                    filePath = cursor.getString(columnIndex)
                    cursor.close()
                } else {
                    filePath = Uri.parse(data?.data!!.path).path
                }
                // updateList also gives the adapter the Context that Glide needs while binding.
                imageAdapter.updateList(ctx, filePath.toString())
                imageAdapter.notifyDataSetChanged()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show()
            }
        } else {
            // Reached when the picker returns anything other than RESULT_OK, for example when the
            // user backs out without choosing.
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show()

        }
    }

    /**
     * Shows each stored file path as an image card with a delete button; a tap on a card hands its
     * position to the callback set through setItemClickMethod.
     */
    class ImageAdapter : RecyclerView.Adapter<ImageAdapter.Holder>() {

        /**
         * Set only in updateList; since rows exist only after updateList has added a path, it is
         * set whenever onBindViewHolder runs.
         */
        lateinit var ctx: Context

        var mList: ArrayList<String> = arrayListOf()

        /**
         * Must be set through setItemClickMethod before the first card is tapped, otherwise
         * reading it throws; PromoActivity sets it in onCreate.
         */
        private lateinit var mOnClick: ((Int) -> Unit)


        override fun onBindViewHolder(viewHolder: Holder, position: Int) {

            // Each entry is a plain file path, turned into a file Uri for Glide to load into the
            // card's image view.
            val file = File(mList[position])
            var uri = Uri.fromFile(file)

            Glide.with(ctx)
                .load(uri)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.blogimage))

            // The position captured at bind time is passed to the click callback.
            viewHolder.itemView.setOnClickListener {
                //invoke function here
                mOnClick.invoke(position)
            }

            //remove the image at this position
            viewHolder.itemView.delete.setOnClickListener {
                // Removes the path from the shared list and redraws the whole grid, so the submit
                // list shrinks too.
                mList.removeAt(position)
                notifyDataSetChanged()
            }

        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ImageAdapter.Holder {
            return Holder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.image_card,
                    viewGroup,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        fun setItemClickMethod(onClick: (Int) -> Unit) {
            this.mOnClick = onClick
        }

        /**
         * Appends without checking for duplicates, so the same image picked twice appears twice
         * and is submitted twice.
         */
        fun updateList(context: Context, item: String) {
            ctx = context
            mList.add(item)
        }

        /**
         * Returns the live list, so callers see later adds and deletes and can change it.
         */
        fun getList(): ArrayList<String> {
            return mList
        }


        /**
         * itemView must be non-null; the !! throws otherwise.
         */
        class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        }
    }


    /**
     * Yields null when either Singleton.getInstance() or the stored user data is null.
     */
    override fun getMerchantID(): String? {
        return Singleton.getInstance()?.getUserData(this)?.merchantId
    }

    override fun getPromoTitle(): String {
        return promo_title.getText().toString()
    }

    override fun getDescription(): String {
        return promo_description.getText().toString()
    }

    override fun getStartDate(): String {
        return promo_startdate.getText().toString()
    }

    override fun getEndDate(): String {
        return promo_enddate.getText().toString()
    }

    fun showProgressBar() {
        MyProgressBar.getInstance()?.showProgressDialog(this, "", "")
    }

    fun hideProgressBar() {
        MyProgressBar.getInstance()?.dismissProgressDialog()
    }

    private fun askForPermission() {

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals GRANTED only when
        // both are granted; one denial gives -1, two give -2.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) + ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When Android says the user should see why, a snackbar that stays until acted on asks
            // first and requests only when ENABLE is pressed.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {

                val rootLayout = findViewById<View>(android.R.id.content)
                Snackbar.make(
                    rootLayout, "Please grant permissions to write data in sdcard",
                    Snackbar.LENGTH_INDEFINITE
                ).setAction("ENABLE", object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The result of this request arrives in onRequestPermissionsResult under
                        // REQUEST_CODE_PERMISSIONS.
                        ActivityCompat.requestPermissions(
                            this@PromoActivity,
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            REQUEST_CODE_PERMISSIONS
                        )
                    }
                }).show()

            } else ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                REQUEST_CODE_PERMISSIONS
            )
        } else {
            // Both permissions already held, so the gallery opens straight away.
            val photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.type = "image/*"
            startActivityForResult(photoPickerIntent, RESULT_LOAD_IMG)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Only the first entry is checked, which is READ_EXTERNAL_STORAGE in both request
            // arrays above; an empty array counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val photoPickerIntent = Intent(Intent.ACTION_PICK)
                photoPickerIntent.type = "image/*"
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMG)
            } else {
                Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


}
