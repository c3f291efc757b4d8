/*
 * Stand-in for the YouTube Android Player API (served by no registry here): the results the app
 * reads.
 */
package com.google.android.youtube.player;

/**
 * The library's enum has more values and methods such as getErrorDialog.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
