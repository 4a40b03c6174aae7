/*
 * Starts registration and login requests through a user interactor, passing the session type and
 * user as parameters. For registration, the operation type is chosen from the session type and the
 * result goes to the attached view through showData or showError. Login instead hands its result
 * to a callback supplied by the caller. Neither method does anything when no view is attached.
 */
package com.dramebex.tv.presenters;

import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.users.Session;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.interactor.UserInteractor;
import com.kripton.mvp.interactor.IInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;

public class RegisterPresenter extends KBasePresenter<SimpleHttpResponse> {

    public RegisterPresenter(IInteractor interactor) {
        super(interactor);
    }

    public void registerByform(final Session.SessionType sessionType, final User user){
        if (isViewAttached()) {
            getView().setProgressIndicator(true);
            // LOGIN_FORM maps to FORM_REGISTER, and every other session type maps to
            // FACEBOOK_REGISTER.
            int requestCode = (sessionType == Session.SessionType.LOGIN_FORM) ? UserInteractor.FORM_REGISTER : UserInteractor.FACEBOOK_REGISTER;
            mInteractor.setOperationType(requestCode);
            mInteractor.setParams(sessionType, user);
            mInteractor.getData(new ILoaderCallback<SimpleHttpResponse>() {
                @Override
                public void onSuccess(SimpleHttpResponse data) {
                    if (isViewAttached()) {
                        getView().setProgressIndicator(false);
                        getView().showData(data);
                    }
                }

                @Override
                public void onError(Throwable exception) {
                    if (isViewAttached()) {
                        getView().setProgressIndicator(false);
                        getView().showError(exception);
                    }
                }
            });
        }
    }

    public void login(final Session.SessionType sessionType, final User user, ILoaderCallback<User> callback){
        if (isViewAttached()) {
            // Turning the progress indicator off is left to the supplied callback, since only that
            // callback receives the login result.
            getView().setProgressIndicator(true);
            mInteractor.setOperationType(UserInteractor.LOGIN);
            mInteractor.setParams(sessionType, user);
            mInteractor.getData(callback);
        }
    }

}
