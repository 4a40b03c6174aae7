/*
 * Stand-in for the Kaltura player SDK's error value (not served by any registry): a code and a
 * message.
 */
package com.kaltura.playersdk.types;

public class KPError {

    private final int mErrorCode;
    private final String mErrorMsg;

    public KPError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
