package com.dramebex.tv;

public final class BuildConfig
{
  public static final String APPLICATION_ID = "com.imagen.television";
  public static final String APPOXEE_APP_KEY = "YOUR_APPOXEE_APP_KEY";
  public static final String APPOXEE_SECRET_KEY = "YOUR_APPOXEE_SECRET_KEY";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int MENU_CHANNEL = 3;
  public static final int MENU_CLOSE_SESSION = 14;
  public static final int MENU_CUSTOM_MENU = 10;
  public static final int MENU_HELP = 13;
  public static final int MENU_HOME = 2;
  public static final int MENU_HOST = 4;
  public static final int MENU_INFORMATION = 11;
  public static final int MENU_LIVE_STREAM = 1;
  public static final int MENU_MY_DATA = 5;
  public static final int MENU_MY_LIST = 6;
  public static final int MENU_MY_REMINDERS = 7;
  public static final int MENU_NOTIFICATIONS = 9;
  public static final int MENU_PRIVACY_DISCLOSURE = 12;
  public static final int MENU_SURPRISE_ME = 8;
  public static final String SHARED_PREFERENCES_APPLICATION_NAME = "ApplicationV1";
  public static final int VERSION_CODE = 105000;
  public static final String VERSION_NAME = "1.5.0";
}
