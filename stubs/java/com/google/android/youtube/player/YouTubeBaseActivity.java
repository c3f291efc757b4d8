/*
 * Stand-in for the YouTube Android Player API: the base activity of screens with a player view.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * A plain Activity here; the library's keeps player views in step with its lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
