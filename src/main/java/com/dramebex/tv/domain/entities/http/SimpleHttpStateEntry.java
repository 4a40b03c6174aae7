package com.dramebex.tv.domain.entities.http;

/**
 * An HTTP state that is not an error of the server (e.g. no content), handed to onError with a
 * message the screens can show.
 */
public class SimpleHttpStateEntry extends Throwable {

    private HttpStatusCode mHttpStatusCode;

    /**
     * It is a Throwable so it can travel through onError. Callers tell it from real failures by
     * its type and its status code.
     */
    public SimpleHttpStateEntry(HttpStatusCode httpStatusCode, String message) {
        super(message);
        mHttpStatusCode = httpStatusCode;
    }

    public HttpStatusCode getHttpStatusCode() {
        return mHttpStatusCode;
    }

}
