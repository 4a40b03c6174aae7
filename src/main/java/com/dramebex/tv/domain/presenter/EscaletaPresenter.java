/*
 * Drives a view of Escaleta from an interactor. loadData turns the progress indicator on, asks for
 * a refresh only when forced, hands the interactor the stored parameters and requests data. The
 * callback turns the indicator off and shows either the Escaleta or the error. Parameters take
 * effect only on the next loadData call.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.escaleta.Escaleta;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class EscaletaPresenter implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<Escaleta> mView;
    private Object[] mParams;

    public EscaletaPresenter(ICustomInteractor interactor, IView<Escaleta> view) {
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
            // Skipped when forceUpdate is false; when taken, it runs before the parameters are set
            // and the data is requested.
            mInteractor.refreshData();
        }

        mInteractor.setParams(mParams);
        mInteractor.getData(new ILoaderCallback<Escaleta>() {
            @Override
            public void onSuccess(final Escaleta data) {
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
