/*
 * Stand-in for the kripton MVP library's loader callback (not served by any registry): only the
 * members this app calls.
 */
package com.kripton.mvp.interactor;

public interface ILoaderCallback<T> {

    void onSuccess(T data);

    void onError(Throwable exception);
}
