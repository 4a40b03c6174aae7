/*
 * Stand-in for the Kaltura player SDK's media control (not served by any registry): positions in
 * milliseconds; a seek reports back once it has finished.
 */
package com.kaltura.playersdk.interfaces;

public interface KMediaControl {

    void start();

    void seek(long milliSeconds, SeekCallback callback);

    long getCurrentPosition();

    interface SeekCallback {
        void seeked(long milliSeconds);
    }
}
