/*
 * Gson-mapped reply envelope with an error text, a numeric status and a message, read through
 * isSucces.
 */
package com.dramebex.tv.domain.entities.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleHttpResponse implements Serializable {

    @SerializedName("error")
    public String mError;

    /**
     * Defaults to OK, so a body lacking "status" still passes isSucces.
     */
    @SerializedName("status")
    public int mStatus = HttpStatusCode.OK.getValue();

    @SerializedName("message")
    public String mMessage;

    public boolean isSucces() {
        return mStatus == HttpStatusCode.OK.getValue() ||
                mStatus == HttpStatusCode.CREATED.getValue();
    }

}
