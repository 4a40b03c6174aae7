package com.dramebex.tv;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's toast (registered for every test and the start in robolectric.properties):
 * Robolectric's ShadowToast leaves makeText's toast without a view, where a device running the
 * app's target SDK gives it one with its text in android.R.id.message, which the app reads. The
 * bookkeeping stays ShadowToast's.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // ShadowToast still builds the toast, so its text and duration stay readable through it.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        // The app reads the toast's text from this view by android.R.id.message.
        toast.setView(message);
        return toast;
    }
}
