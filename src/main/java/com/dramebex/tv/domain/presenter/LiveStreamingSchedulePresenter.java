/*
 * Fetches a Schedule for its view through an interactor, in the same order as the other
 * presenters. First comes refreshData when forced, then the parameters stored by setParams, then
 * getData. Its callback passes the view the schedule or the error.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IActionListener;
import com.dramebex.tv.domain.Schedule;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;
import com.kripton.mvp.view.IView;

public class LiveStreamingSchedulePresenter implements IActionListener {

    private final ICustomInteractor mInteractor;
    private final IView<Schedule> mView;
    /**
     * Null until setParams is called; loadData forwards whatever it holds at the moment of the
     * call.
     */
    private Object[] mParams;

    public LiveStreamingSchedulePresenter(ICustomInteractor interactor, IView<Schedule> view) {
        mInteractor = interactor;
        mView = view;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void loadData(boolean forceUpdate) {
        // No progress indicator is shown while the schedule loads
        if (forceUpdate) {
            mInteractor.refreshData();
        }

        mInteractor.setParams(mParams);
        mInteractor.getData(new ILoaderCallback<Schedule>() {
            @Override
            public void onSuccess(final Schedule data) {
                mView.showData(data);
            }

            @Override
            public void onError(final Throwable exception) {
                mView.showError(exception);
            }
        });
    }
}
