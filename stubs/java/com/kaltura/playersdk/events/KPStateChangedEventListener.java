/*
 * Stand-in for the Kaltura player SDK's state listener (not served by any registry).
 */
package com.kaltura.playersdk.events;

import com.kaltura.playersdk.PlayerViewController;

public interface KPStateChangedEventListener {

    void onKPlayerStateChanged(PlayerViewController playerViewController, KPlayerState newState);
}
