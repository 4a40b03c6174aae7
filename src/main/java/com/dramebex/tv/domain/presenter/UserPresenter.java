/*
 * Runs one user operation through an interactor and reports to a view of type T. userTask shows
 * the progress indicator, sets the operation type, passes the interactor its parameters, then
 * calls getData. The callback hides the indicator and shows the result or the error. The operation
 * type is set before the parameters and the request.
 */
package com.dramebex.tv.domain.presenter;

import com.dramebex.tv.domain.IUserListener;
import com.dramebex.tv.domain.IUserTaskView;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.ICustomInteractor;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;

public class UserPresenter<T> implements IUserListener {

    private final ICustomInteractor mInteractor;
    private final IUserTaskView<T> mView;

    public UserPresenter(final ICustomInteractor interactor, IUserTaskView<T> view) {
        mInteractor = interactor;
        mView = view;
    }

    @Override
    public void userTask(final User user, final int operation) {
        mView.setProgressIndicator(true);

        mInteractor.setOperationType(operation);

        // The form login also needs the session type
        if (operation == UserInteractor.LOGIN) {
            // The session type goes first and the user second; every other operation passes the
            // user alone.
            mInteractor.setParams(Session.SessionType.LOGIN_FORM, user);
        }
        else {
            mInteractor.setParams(user);
        }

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
