/*
 * Loads a List of Item into its view via an interactor. Each loadData shows the progress
 * indicator, calls refreshData when forced, passes the interactor the array last given to
 * setParams and requests data. On success or failure the indicator is hidden before the view gets
 * the list or the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

import java.util.List;

public class MyRemindersPresenter implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<List<Item>> mView;
    /**
     * Replaced by each setParams call; if setParams was never called it is null, and null is what
     * reaches the interactor.
     */
    private Object[] mParams;

    public MyRemindersPresenter(ICustomInteractor interactor, IView<List<Item>> view) {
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
