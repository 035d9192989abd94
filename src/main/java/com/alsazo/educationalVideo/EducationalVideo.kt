package com.alsazo.educationalVideo

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import com.franmontiel.localechanger.LocaleChanger
import com.alsazo.R
import com.alsazo.retrofit.RetrofitClient
import kotlinx.android.synthetic.main.activity_educational_video.*

/**
 * The educational video, opened from the account menu: plays its own address on the merchant back
 * end (R.string.dash_educational_video_url) in the platform's VideoView with its media controls.
 */
class EducationalVideo : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val context = LocaleChanger.configureBaseContext(newBase)
        applyOverrideConfiguration(context.resources.configuration)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_educational_video)
        back.setOnClickListener { finish() }
        videoView.setMediaController(MediaController(this))
        videoView.setVideoURI(Uri.parse(RetrofitClient.serverUrl(getString(R.string.dash_educational_video_url))))
        videoView.start()
    }
}
