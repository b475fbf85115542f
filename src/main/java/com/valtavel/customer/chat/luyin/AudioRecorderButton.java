/*
 * Turns one touch gesture into one recording. Pressing starts the MediaRecorder; lifting the
 * finger stops it and offers the file to the listener; a cancelled gesture stops it and throws the
 * file away. start and finish share the recorder, file and start-time fields, and a null recorder
 * means nothing is being recorded. The length is measured on the elapsed-time clock from the
 * moment recording actually started.
 */
package com.valtavel.customer.chat.luyin;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/** Hold-to-talk button: records with MediaRecorder while pressed and hands the clip to its listener on release. */
public class AudioRecorderButton extends AppCompatButton {

    /** Clips shorter than this many seconds are refused (the chat shows at least 1"). */
    private static final float MIN_SECONDS = 1.0f;

    /**
     * Receives the length in fractional seconds and the absolute path of the AMR file; the file is
     * not deleted after this call.
     */
    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Elapsed-realtime stamp, taken only once start has succeeded.
     */
    private long mStartTime;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                start();
                // Returning true claims the gesture, so the later up or cancel event reaches this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                finish(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                finish(false);
                return true;
        }
        // Moves and any other actions get the button's default handling.
        return super.onTouchEvent(event);
    }

    private void start() {
        // App-specific external storage is used, with internal files as the fallback when external
        // storage is unavailable.
        File dir = getContext().getExternalFilesDir("luyin");
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        // Named after the current time in milliseconds, so each recording gets its own file.
        mFile = new File(dir, System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // The clock starts only after start() returns, so set-up time is not counted in the
            // length.
            mStartTime = SystemClock.elapsedRealtime();
            setText("松开 结束");
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released and set to null, so the finish that follows on
            // release returns at once.
            mRecorder.release();
            mRecorder = null;
            mFile.delete();
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Stops recording; the clip goes to the listener only when send is true and it is long enough. */
    private void finish(boolean send) {
        setText("按住 说话");
        if (mRecorder == null) {
            return;
        }
        // Example: releasing 2350 ms after the start gives 2.35 seconds and the clip is sent; 800
        // ms gives 0.8, which is below MIN_SECONDS, so the file is deleted.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        boolean stopped = true;
        try {
            // stop throws when no valid audio was captured, for example after a very short press,
            // and the clip is then treated as unusable.
            mRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // Released in every case, so the microphone is free for the next press.
        mRecorder.release();
        mRecorder = null;
        if (send && stopped && seconds >= MIN_SECONDS) {
            if (mListener != null) {
                mListener.onFinish(seconds, mFile.getAbsolutePath());
            }
        } else {
            mFile.delete();
            if (send) {
                // Only a real release shows the too-short toast; a cancelled gesture discards the
                // clip without a message.
                Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
