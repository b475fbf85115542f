/*
 * Builds its whole screen from one VideoView created in code, with no layout file, and starts
 * playback as soon as the activity is created.
 */
package com.valtavel.customer.chat;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video whose URL is the "resource" extra, full screen, with the standard playback controls.
 */
public class MediaPlayActivity extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws on a null string, so callers must always pass the "resource" extra.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("resource")));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground; nothing restarts it on resume, so
        // the user continues from the controls.
        videoView.pause();
    }
}
