// Stand-in for the YouTube Android Player API (served by no registry): the type of a failed
// initialisation's result.
package com.google.android.youtube.player;

/**
 * No constants, unlike the real enum, so only null can be passed.
 */
public enum YouTubeInitializationResult {
}
