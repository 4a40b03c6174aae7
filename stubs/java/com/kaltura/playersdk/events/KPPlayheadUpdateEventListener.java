/*
 * Stand-in for the Kaltura player SDK's playhead listener (not served by any registry).
 */
package com.kaltura.playersdk.events;

import com.kaltura.playersdk.PlayerViewController;

public interface KPPlayheadUpdateEventListener {

    void onKPlayerPlayheadUpdate(PlayerViewController playerViewController, long currentTimeMilliSeconds);
}
