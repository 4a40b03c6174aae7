/*
 * Sends subscribe and unsubscribe requests through a shared interactor and shows the outcome on
 * the attached view as a progress indicator, a friendly message or an error. Each method first
 * sets the interactor's operation type, then passes the presenter's stored params and starts the
 * request. Each callback checks again that a view is still attached before touching it. Only the
 * unsubscribe path puts the interactor back to the LIST operation, so after a subscribe the
 * interactor stays in SUBSCRIBE until another call changes it.
 */
package com.dramebex.tv.presenters;

import com.dramebex.tv.base.kmvp.KBasePresenter;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.surpriseme.SurpriseMe;
import com.dramebex.tv.domain.interactor.SurpriseMeInteractor;
import com.kripton.mvp.interactor.IInteractor;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.util.List;

/**
 * List<SurpriseMe> is only the base presenter's data type; both requests here return a
 * SimpleHttpResponse through their own callbacks.
 */
public class NotificationPresenter extends KBasePresenter<List<SurpriseMe>>{

    public NotificationPresenter(IInteractor interactor) {
        super(interactor);
    }

    public void subscribe(){
        mInteractor.setOperationType(SurpriseMeInteractor.SUBSCRIBE);
        // The operation type is changed even when no view is attached, so the interactor keeps
        // SUBSCRIBE although no request goes out.
        if(isViewAttached()){
            getView().setProgressIndicator(true);
            mInteractor.setParams(mParams);
            mInteractor.getData(new ILoaderCallback<SimpleHttpResponse>() {
                @Override
                public void onSuccess(SimpleHttpResponse data) {
                    // The view may detach while the request runs, so in that case the response is
                    // dropped without any UI update.
                    if (isViewAttached()) {
                        getView().setProgressIndicator(false);
                        getView().showFriendlyMessage(data.mMessage);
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

    public void unsubscribe(){
        mInteractor.setOperationType(SurpriseMeInteractor.UNSUBSCRIBE);
        if(isViewAttached()){
            getView().setProgressIndicator(true);
            mInteractor.setParams(mParams);
            mInteractor.getData(new ILoaderCallback<SimpleHttpResponse>() {
                @Override
                public void onSuccess(SimpleHttpResponse data) {
                    if (isViewAttached()) {
                        getView().setProgressIndicator(false);
                        getView().showFriendlyMessage(data.mMessage);
                        // After an unsubscribe result, the interactor returns to LIST.
                        // This happens only when a view is still attached to receive the result.
                        resetOperationType();
                    }
                }

                @Override
                public void onError(Throwable exception) {
                    if (isViewAttached()) {
                        getView().setProgressIndicator(false);
                        getView().showError(exception);
                        resetOperationType();
                    }
                }
            });
        }
    }

    /**
     * When the interactor is null, the operation type is simply left as it was.
     */
    private void resetOperationType(){
        if(mInteractor != null){
            mInteractor.setOperationType(SurpriseMeInteractor.LIST);
        }
    }

}
