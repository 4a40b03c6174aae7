/*
 * Sets up the process on start: it initializes the Facebook SDK and app-event logging, turns off
 * the library logger, sets the shared-preferences name used by ApplicationManager, clears Glide's
 * disk cache, drops any saved menu selection, and registers for Pushwoosh pushes. It also
 * implements the Pushwoosh event listener interface, writing each callback's message to the
 * Android log.
 */
package com.dramebex.tv.app;

import android.app.Application;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.dramebex.tv.ui.configuration.ApplicationManager;
import com.jgodinez.log4android.Logger;
import com.pushwoosh.PushManager;
import com.pushwoosh.fragment.PushEventListener;

public class AppInvent
  extends Application
  implements PushEventListener
{
  private void initPushwoosh()
  {
    PushManager pushManager = PushManager.getInstance(this);
    // A startup exception is only printed, so push registration below still runs.
    try
    {
      pushManager.onStartup(this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    pushManager.registerForPushNotifications();
    PushManager.setMultiNotificationMode(getApplicationContext());
  }
  
  public void doOnMessageReceive(String message)
  {
    Log.i("TAG", "pushwoosh: " + message);
  }
  
  public void doOnRegistered(String message)
  {
    Log.i("TAG", "pushwoosh: " + message);
  }
  
  public void doOnRegisteredError(String message)
  {
    Log.i("TAG", "pushwoosh: " + message);
  }
  
  public void doOnUnregistered(String message)
  {
    Log.i("TAG", "pushwoosh: " + message);
  }
  
  public void doOnUnregisteredError(String message)
  {
    Log.i("TAG", "pushwoosh: " + message);
  }
  
  public void onCreate()
  {
    super.onCreate();
    FacebookSdk.sdkInitialize(getApplicationContext());
    AppEventsLogger.activateApp(this);
    Logger.init(this).setIsLogEnabled(false);
    ApplicationManager.init(this).setSharedPreferencesName("ApplicationV1");
    // Glide's disk cache must be cleared off the main thread, so a separate thread does it while
    // the rest of onCreate continues.
    new Thread(new Runnable()
    {
      public void run()
      {
        Glide.get(AppInvent.this).clearDiskCache();
      }
    }).start();
    ApplicationManager.deleteSelectedMenuIndex();
    initPushwoosh();
  }
}
