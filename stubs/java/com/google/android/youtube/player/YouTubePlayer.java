/*
 * Stand-in for the YouTube Android Player API: the player calls the app makes.
 */
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    void loadVideos(List<String> videoIds);

    /**
     * Empty here; the library's Provider declares initialize.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
