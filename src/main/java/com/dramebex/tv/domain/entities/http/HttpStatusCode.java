/*
 * Pairs each HTTP status the API code checks with its number, which getValue returns for comparing
 * with a response code.
 */
package com.dramebex.tv.domain.entities.http;

/**
 * HTTP status codes the API answers with.
 */
public enum HttpStatusCode {

    OK(200), CREATED(201), NO_CONTENT(204), BAD_REQUEST(400), UNAUTHORIZED(401), NOT_FOUND(404),
    CONFLICT(409);

    private int mValue;

    HttpStatusCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

}
