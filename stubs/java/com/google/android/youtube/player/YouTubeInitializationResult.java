/*
 * Stand-in for the YouTube player library's initialization result (not served by any registry):
 * the one failure the stand-in player reports, and the dialog the app shows for recoverable ones.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * The library's enum has more values, SUCCESS and SERVICE_MISSING among them.
 */
public enum YouTubeInitializationResult {
    /** initialize was called with no developer key; nothing the user can do about it. */
    NO_DEVELOPER_KEY(false);

    private final boolean mUserRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        mUserRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return mUserRecoverable;
    }

    /** A dialog naming the error; the stand-in has no recovery to start, so requestCode goes unused. */
    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
