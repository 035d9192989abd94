/*
 * Holds package and payment values as in-memory fields with getters and setters. It also saves and
 * loads a Gson-serialized Data object in private shared preferences, and offers helpers for
 * dialogs, the device id and network error messages. The fields reset when the process restarts,
 * while the saved Data survives because it is written to preferences. Because this is a Kotlin
 * object, instance and getInstance always refer to the object itself.
 */
package com.alsazo.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alsazo.R
import com.alsazo.loginmodule.bean.Data
import com.google.gson.Gson
import com.jsibbold.zoomage.ZoomageView

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object Singleton {

    private var instance: Singleton? = null
    /**
     * Every string field starts empty and the payment flag starts false until a setter runs.
     */
    private var Price = ""
    private var packageName = ""
    private var packageTerm = ""
    private var packageIcon = ""
    private var subsription_fee = ""
    private var security_code = ""
    private var IsPaymentDone = false
    private var IsAuditApprovalDone = ""


    fun getPrice(): String {
        return Price
    }

    fun setPrice(price: String) {
        Price = price
    }

    fun getPackageName(): String {
        return packageName
    }

    fun setPackageName(packageName: String) {
        Singleton.packageName = packageName
    }

    fun getPackageTerm(): String {
        return packageTerm
    }

    fun setPackageTerm(packageTerm: String) {
        Singleton.packageTerm = packageTerm
    }

    fun getPackageIcon(): String {
        return packageIcon
    }

    fun setPackageIcon(packageIcon: String) {
        Singleton.packageIcon = packageIcon
    }

    fun getSubsription_fee(): String {
        return subsription_fee
    }

    fun setSubsription_fee(subsription_fee: String) {
        Singleton.subsription_fee = subsription_fee
    }

    fun getSecurity_code(): String {
        return security_code
    }

    fun setSecurity_code(security_code: String) {
        Singleton.security_code = security_code
    }

    fun getIsPaymentDone(): Boolean {
        return IsPaymentDone
    }

    fun setIsPaymentDone(isPaymentDone: Boolean) {
        Singleton.IsPaymentDone = isPaymentDone
    }

    fun getIsAuditApprovalDone(): String {
        return IsAuditApprovalDone
    }

    fun setIsAuditApprovalDone(IsAuditApprovalDone: String) {
        Singleton.IsAuditApprovalDone = IsAuditApprovalDone
    }

    fun setInstance(app: Singleton) {
        instance = app
    }

    fun getInstance(): Singleton? {
        if (instance == null) {
            // The object is already unique, so this lock only guards the first assignment of the
            // reference.
            synchronized(Singleton::class.java) {
                // Double-checked locking to preserve single instance
                if (instance == null) {
                    // Set the reference to the instance
                    instance = this
                }
            }
        }

        return instance
    }


    fun saveUserData(ctx: Context, myObject: Data) {
        // getUserData reads the same file name and key, so both must change together.
        val settings = ctx.getSharedPreferences("gmbdata", Context.MODE_PRIVATE)
        val editor = settings.edit()
        val gson = Gson()
        val json = gson.toJson(myObject)
        editor.putString("MyObject", json)
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit()
    }

    fun getUserData(ctx: Context): Data {
        val settings = ctx.getSharedPreferences("gmbdata", Context.MODE_PRIVATE)
        // If nothing was saved yet, "{}" is parsed, so this returns a Data object with no fields
        // filled from storage rather than null.
        val json = settings.getString("MyObject", "{}")
        val gson = Gson()
        return gson.fromJson(json, Data::class.java)
    }

    fun zoomImage(context: Context, imageUrl: String) {
        // The dialog uses the image_dialog layout. Glide loads the URL into its zoomable view and
        // caches both the original and transformed images on disk.
        val builder = Dialog(context)
        builder.setContentView(R.layout.image_dialog)
        val mImageView = builder.findViewById<ZoomageView>(R.id.image)
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView)
        builder.show()
    }


    fun DeviceID(context: Context): String? {
        // Declaring this as a non-null String means a null from Settings throws at this
        // assignment.
        val id : String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        Log.e("DeviceID", " $id")
        return id
    }

    fun ShowDialog(context: Context, message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        builder.show()
    }

    /**
     * UnknownHostException, SocketTimeoutException and plain SocketException all map to "Please
     * try again!". ConnectException is a subclass of SocketException, so its check must come
     * before the SocketException branch, or it would get the generic text.
     */
    fun ErrorMessage(e: Throwable): String {
        if (e is UnknownHostException) {
            return "Please try again!"
        } else if (e is SocketTimeoutException) {
            return "Please try again!"
        } else if (e is ConnectException) {
            return "No Internet Connectivity!"
        } else if (e is SocketException) {
            return "Please try again!"
        } else {
            // This uses the cause's message; with no cause or no message it yields the text
            // "null".
            return e.cause?.message.toString()
        }


    }



}
