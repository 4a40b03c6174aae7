/*
 * Loads data of type T for a view through an interactor. loadData switches the progress indicator
 * on, refreshes when forced, forwards the parameters from setParams and calls getData. The
 * callback switches the indicator off and shows the data or the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class MenuPresenter<T> implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<T> mView;
    private Object[] mParams;

    public MenuPresenter(ICustomInteractor interactor, IView<T> view) {
        mInteractor = interactor;
        mView = view;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void loadData(boolean forceUpdate) {
        mView.setProgressIndicator( true);

        if (forceUpdate) {
            mInteractor.refreshData();
        }

        // Set on every load rather than in setParams, so a setParams call reaches the interactor
        // only at the next loadData.
        mInteractor.setParams(mParams);
        mInteractor.getData(new ILoaderCallback<T>() {
            @Override
            public void onSuccess(final T data) {
                mView.setProgressIndicator(false);
                mView.showData(data);
            }

            @Override
            public void onError(final Throwable exception) {
                mView.setProgressIndicator(false);
                mView.showError(exception);
            }
        });
    }
}
