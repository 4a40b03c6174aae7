/*
 * Stand-in for the Kaltura player SDK's player configuration (not served by any registry): holds
 * the server, ui conf, partner and entry ids and the plugin flags the app sets. Only the members
 * this app calls, plus what the stand-in player reads.
 */
package com.kaltura.playersdk;

import java.util.HashMap;
import java.util.Map;

public class KPPlayerConfig {

    private final String mServerUrl;
    private final String mUiConfId;
    private final String mPartnerId;
    private String mEntryId;
    private final Map<String, String> mConfig = new HashMap<>();

    public KPPlayerConfig(String serverUrl, String uiConfId, String partnerId) {
        mServerUrl = serverUrl;
        mUiConfId = uiConfId;
        mPartnerId = partnerId;
    }

    public KPPlayerConfig setEntryId(String entryId) {
        mEntryId = entryId;
        return this;
    }

    public void addConfig(String key, String value) {
        mConfig.put(key, value);
    }

    String getEntryId() {
        return mEntryId;
    }

    String getConfig(String key) {
        return mConfig.get(key);
    }
}
