// Stand-in for GSYVideoPlayer (not served): remembers which list row plays (position and tag); no decoder runs.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private int playPosition = -1;
    private String playTag = "";
    private GSYBaseVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /** Called by a player that starts: it becomes the one playing, and the one before it stops. */
    public void setCurrentPlayer(GSYBaseVideoPlayer player) {
        if (current != null && current != player) current.onVideoReset();
        current = player;
        playPosition = player.getPlayPosition();
        playTag = player.getPlayTag();
    }

    public static boolean isFullState(Activity activity) {
        return fullPlayer(activity) != null;
    }

    /** Leaves window full screen; false when the activity shows no full-screen player. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = context instanceof Activity ? fullPlayer((Activity) context) : null;
        if (full == null) return false;
        ((ViewGroup) full.getParent()).removeView(full);
        return true;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) INSTANCE.current.onVideoReset();
        INSTANCE.current = null;
        INSTANCE.playPosition = -1;
        INSTANCE.playTag = "";
    }

    /**
     * This is empty here, while GSYVideoPlayer's onPause pauses the playing video; onResume below
     * likewise resumes nothing.
     */
    public static void onPause() {
    }

    public static void onResume() {
    }

    private static GSYBaseVideoPlayer fullPlayer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof GSYBaseVideoPlayer
                    && ((GSYBaseVideoPlayer) content.getChildAt(i)).isIfCurrentIsFullscreen()) {
                return (GSYBaseVideoPlayer) content.getChildAt(i);
            }
        }
        return null;
    }
}
