/*
 * Stand-in for the kripton MVP library's view interface (not served by any registry): only the
 * members this app calls.
 */
package com.kripton.mvp.view;

public interface IView<T> {

    void setProgressIndicator(boolean active);

    void showData(T data);

    void showError(Throwable exception);

    void showFriendlyMessage(String response);
}
