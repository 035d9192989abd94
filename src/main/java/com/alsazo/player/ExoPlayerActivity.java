/*
 * Starts playback of one video given as a URI string in the start intent. getStartIntent stores
 * the string as an extra. onCreate reads it back, attaches platform media controls anchored to the
 * VideoView, and starts playing at once, so there is no separate play step.
 */
package com.alsazo.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alsazo.R;

/**
 * Plays the video URL it is started with in the platform's VideoView, with the platform's
 * media controls.
 */
public class ExoPlayerActivity extends Activity {

    private static final String KEY_VIDEO_URI = "video_uri";

    /**
     * Start the screen through this intent, because onCreate reads the URI only from the
     * KEY_VIDEO_URI extra.
     */
    public static Intent getStartIntent(Context context, String videoUri) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_URI, videoUri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controls over the video, and setMediaController lets touches on the
        // video bring them up.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The extra is read only here, so an intent not built by getStartIntent has no URI to
        // play.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(KEY_VIDEO_URI)));
        videoView.start();
    }
}
