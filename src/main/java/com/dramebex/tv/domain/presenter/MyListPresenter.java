/*
 * Loads a List of Item for its view through an interactor. loadData turns the progress indicator
 * on, optionally calls refreshData, passes along the arguments stored by setParams and calls
 * getData. The callback turns the indicator off, then shows the list or the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

import java.util.List;

public class MyListPresenter implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<List<Item>> mView;
    private Object[] mParams;

    public MyListPresenter(ICustomInteractor interactor, IView<List<Item>> view) {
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
            // Only reached when forceUpdate is true; a plain load goes straight to setting
            // parameters and requesting data.
            mInteractor.refreshData();
        }

        mInteractor.setParams(mParams);
        mInteractor.getData(new ILoaderCallback<List<Item>>() {
            @Override
            public void onSuccess(final List<Item> data) {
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
