/*
 * Thin wrapper over one SharedPreferences file. setContext and setSharedPreferencesName must both
 * be called before any read or write, because every access looks the file up again from those two
 * values. Gson turns objects into JSON strings for setSettingToJson and turns them back in
 * getSettingFromJson.
 */
package com.dramebex.tv.ui.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Values kept in the SharedPreferences of the given name; objects are stored as JSON. The replace
 * flag of the setters decides whether an existing value is overwritten.
 */
public class Settings {

    private Context mContext;
    private String mSharedPreferencesName;
    private Gson mGson = new Gson();

    public Settings setContext(Context context) {
        mContext = context;
        return this;
    }

    public Settings setSharedPreferencesName(String sharedPreferencesName) {
        mSharedPreferencesName = sharedPreferencesName;
        return this;
    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(mSharedPreferencesName, Context.MODE_PRIVATE);
    }

    public boolean settingExist(String key) {
        return getSharedPreferences().contains(key);
    }

    public void setSetting(String key, String value, boolean replace) {
        // With replace false, only a missing key is written, so a key that is already set keeps
        // its value.
        if (replace || !settingExist(key)) {
            // apply writes in the background and reports nothing; deleteSetting uses commit
            // instead and returns whether the write succeeded.
            getSharedPreferences().edit().putString(key, value).apply();
        }
    }

    public String getSetting(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public <T> T getSettingFromJson(String key, Class<T> type, T defaultValue) {
        String json = getSetting(key, null);
        // The default covers only a missing key; any stored string goes to Gson as it is.
        if (json == null) {
            return defaultValue;
        }
        return deserialize(json, type);
    }

    public void setSettingToJson(String key, Object value, boolean replace) {
        setSetting(key, mGson.toJson(value), replace);
    }

    public boolean deleteSetting(String key) {
        return getSharedPreferences().edit().remove(key).commit();
    }

    public <T> T deserialize(String json, Class<T> type) {
        return mGson.fromJson(json, type);
    }

}
