/*
 * Handles an incoming push broadcast by letting the push library preprocess it, then opening a
 * screen chosen by whether the current session is authenticated. An authenticated user goes to the
 * main screen, which receives the push extras and the push as JSON text. Otherwise the
 * registration screen opens and the JSON text is stored as pending in the application manager. The
 * library's post-handling step runs only after the activity has been started.
 */
package com.dramebex.tv.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.ui.activity.MainActivity;
import com.dramebex.tv.ui.activity.RegisterActivity;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.pushwoosh.internal.PushManagerImpl;

import org.json.JSONObject;

public class PushNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A null bundle means no screen is opened and postHandlePush is not called.
        Bundle extras = PushManagerImpl.preHandlePush(context, intent);
        if (extras != null) {
            JSONObject pushJson = PushManagerImpl.bundleToJSON(extras);
            Intent startIntent = null;
            Session session = ApplicationManager.getCurrentSession();
            if(session != null && session.mIsAuthenticated){
                startIntent = new Intent().setClass(context, MainActivity.class);
                startIntent.putExtras(extras);
                startIntent.putExtra(MainActivity.PUSH_RECEIVE_EVENT, pushJson.toString());
            }  else {
                // not logged in: keep the push until after login
                startIntent = new Intent().setClass(context, RegisterActivity.class);
                ApplicationManager.setPendingNotification(pushJson.toString());
            }
            startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(startIntent);
            PushManagerImpl.postHandlePush(context, intent);
        }
    }
}
