/*
 * Loads an ArrayList of Item for its view through an interactor. The view's progress indicator is
 * on from the start of loadData until the callback fires. In between, refreshData runs when
 * forced, the parameters stored by setParams are forwarded and getData is called. The callback
 * then shows the list or the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

import java.util.ArrayList;

public class NewsFilterPresenter implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<ArrayList<Item>> mView;
    private Object[] mParams;

    public NewsFilterPresenter(ICustomInteractor interactor, IView<ArrayList<Item>> view) {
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
        // The callback's type matches the view's ArrayList of Item, since the result is passed to
        // showData unchanged.
        mInteractor.getData(new ILoaderCallback<ArrayList<Item>>() {
            @Override
            public void onSuccess(final ArrayList<Item> data) {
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
