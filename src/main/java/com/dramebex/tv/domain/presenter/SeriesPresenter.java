/*
 * Loads a SeriesDetail for its view through an interactor. setParams only saves its arguments.
 * loadData switches the progress indicator on, calls refreshData when forced, forwards the saved
 * arguments, then calls getData. Its callback switches the indicator off and shows the detail or
 * the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class SeriesPresenter implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<SeriesDetail> mView;
    private Object[] mParams;

    public SeriesPresenter(ICustomInteractor interactor, IView<SeriesDetail> view) {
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

        // Forwarded on every load, so the same arguments are reused for each reload until
        // setParams replaces them.
        mInteractor.setParams(mParams);
        mInteractor.getData(new ILoaderCallback<SeriesDetail>() {
            @Override
            public void onSuccess(final SeriesDetail data) {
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
