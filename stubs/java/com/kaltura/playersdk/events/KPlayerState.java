/*
 * Stand-in for the Kaltura player SDK's player states (not served by any registry): the states the
 * stand-in PlayerViewController reports.
 */
package com.kaltura.playersdk.events;

public enum KPlayerState {
    LOADED,
    PLAYING,
    PAUSED,
    ENDED
}
