/*
 * Loads one ItemLiveStreaming for its view through an interactor. setParams only stores the
 * arguments. loadData shows a progress indicator, optionally calls refreshData, forwards the
 * stored arguments and calls getData. The callback hides the indicator before showing the item or
 * the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.entities.video.ItemLiveStreaming;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class LiveStreamingPresenter implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<ItemLiveStreaming> mView;
    private Object[] mParams;

    public LiveStreamingPresenter(ICustomInteractor interactor, IView<ItemLiveStreaming> view) {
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
        // Each branch hides the indicator before showing anything, so the indicator set on entry
        // ends on success and on failure alike.
        mInteractor.getData(new ILoaderCallback<ItemLiveStreaming>() {
            @Override
            public void onSuccess(final ItemLiveStreaming data) {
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
