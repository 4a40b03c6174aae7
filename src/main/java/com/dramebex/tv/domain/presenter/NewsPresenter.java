/*
 * Fetches a NewsDetail for its view through an interactor. loadData shows a progress indicator,
 * calls refreshData only when forceUpdate is true, hands over the parameters saved by setParams
 * and calls getData. The callback hides the indicator and displays the detail or the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.news.NewsDetail;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class NewsPresenter implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<NewsDetail> mView;
    private Object[] mParams;

    public NewsPresenter(ICustomInteractor interactor, IView<NewsDetail> view) {
        mInteractor = interactor;
        mView = view;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void loadData(boolean forceUpdate) {
        // Shown before any interactor call and hidden only inside the callback, in either branch.
        mView.setProgressIndicator( true);

        if (forceUpdate) {
            mInteractor.refreshData();
        }

        mInteractor.setParams(mParams);
        mInteractor.getData(new ILoaderCallback<NewsDetail>() {
            @Override
            public void onSuccess(final NewsDetail data) {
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
