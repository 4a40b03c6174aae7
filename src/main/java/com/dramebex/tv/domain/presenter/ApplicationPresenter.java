/*
 * Connects an interactor to a view of type T. loadData shows the view's progress indicator,
 * optionally asks the interactor to refresh, forwards the parameters last given to setParams, then
 * requests data. The request's callback hides the indicator and passes the view either the result
 * or the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class ApplicationPresenter<T> implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<T> mView;
    /**
     * Stays null until setParams is called; in that case loadData forwards null to the interactor.
     */
    private Object[] mParams;

    public ApplicationPresenter(ICustomInteractor interactor, IView<T> view) {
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
