/*
 * Stand-in for the YouTube Android Player API's player view. It initialises when the YouTube app
 * is installed and reports the failure otherwise; its player plays nothing and shows the ids of
 * the videos it was asked to play, one a line.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext());
        if (result != YouTubeInitializationResult.SUCCESS) {
            listener.onInitializationFailure(this, result);
            return;
        }
        // Always reports a fresh player, while the library passes true when it restores one after
        // a configuration change.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                loadVideos(Collections.singletonList(videoId));
            }

            @Override
            public void loadVideos(List<String> videoIds) {
                setText(TextUtils.join("\n", videoIds));
            }
        }, false);
    }
}
