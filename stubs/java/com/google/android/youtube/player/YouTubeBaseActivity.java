/*
 * Plain stand-in for the YouTube player library's base activity (not served by any registry): an
 * ordinary Activity that hosts stand-in YouTubePlayerViews.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
