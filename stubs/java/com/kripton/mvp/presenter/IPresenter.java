/*
 * Stand-in for the kripton MVP library's presenter interface (not served by any registry): only
 * the members this app calls.
 */
package com.kripton.mvp.presenter;

import com.kripton.mvp.view.IView;

public interface IPresenter {

    void attachView(IView view);

    void detachView();
}
