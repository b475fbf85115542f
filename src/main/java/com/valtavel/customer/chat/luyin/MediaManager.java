/*
 * Keeps one MediaPlayer in static state, so starting a new clip always replaces the one before it.
 * playSound creates or resets the player and prepares the URL in the background, and playback
 * starts when it is ready. pause and resume are paired through isPause. release drops the player,
 * so the next playSound builds a new one.
 */
package com.valtavel.customer.chat.luyin;

import android.media.AudioManager;
import android.media.MediaPlayer;

/** One shared MediaPlayer for voice messages: play a sound URL, pause, resume and release. */
public class MediaManager {

    private static MediaPlayer mPlayer;
    /**
     * True only between pausing a playing clip and the next resume or playSound.
     */
    private static boolean isPause;

    /** Stops what is playing and streams url; onCompletionListener is called when it ends. */
    public static void playSound(String url, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resets on error so the next playSound can reuse the player; returning false
                    // also lets the completion listener run.
                    mp.reset();
                    return false;
                }
            });
        } else {
            // reset stops the current clip and clears its data source, which must happen before a
            // new URL can be set.
            mPlayer.reset();
        }
        isPause = false;
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Replaced on every call, so only the latest caller hears about completion.
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.setDataSource(url);
            // Preparation runs in the background, and playback begins in onPrepared, not here.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL or player state is only logged, and the caller's completion listener is
            // then never called.
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
