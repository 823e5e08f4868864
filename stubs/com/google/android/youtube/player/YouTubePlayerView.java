// Stand-in for the YouTube Android Player API, not served here.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Reports a successful start once shown; its player shows the id of the video it loaded.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, OnInitializedListener listener) {
        // Succeeds always; the key is ignored.
        post(() -> listener.onInitializationSuccess(this, this, false));
    }

    @Override
    public void loadVideo(String videoId) {
        // Shows the id, plays nothing.
        setText(videoId);
    }
}
