// Stand-in for the YouTube Android Player API (served by no registry): the player's types that
// the app names; the player is not rebuilt.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    /**
     * Empty, unlike the real Provider's initialize(key, listener).
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
