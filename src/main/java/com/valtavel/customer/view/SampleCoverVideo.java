/*
 * Extends the GSY standard player so that every constructor installs a centre-cropped ImageView as
 * the player's thumbnail view. loadCoverImage later fills that view through Glide with a frame
 * decoded from the video.
 */
package com.valtavel.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** The list video player, with a cover image taken from the video's first second. */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;

    public SampleCoverVideo(Context context) {
        super(context);
        initCover(context);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initCover(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCover(context);
    }

    private void initCover(Context context) {
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Hands the view to the player as its thumbnail; this is the view that loadCoverImage
        // later fills.
        setThumbImageView(mCoverImage);
    }

    /** Shows a frame of the video at url as the cover; defaultRes while it loads or if it fails. */
    public void loadCoverImage(String url, int defaultRes) {
        // frame() takes microseconds, so 1000000 is the one-second mark; the application context
        // keeps the load from being tied to the current activity's lifecycle.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop().error(defaultRes).placeholder(defaultRes))
                .load(url)
                .into(mCoverImage);
    }
}
