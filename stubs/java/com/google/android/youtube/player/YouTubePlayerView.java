// Stand-in for the YouTube Android Player API (served by no registry): an empty view that a
// layout can inflate; the player is not rebuilt.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View, not a Provider like the real one.
 */
public class YouTubePlayerView extends View {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
