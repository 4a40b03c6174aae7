/*
 * Lists, subscribes to and unsubscribes from surprise-me entries through ISurpriseMeService.
 * getData dispatches on the operation code. Listing takes only the api key, while subscribing and
 * unsubscribing also take a list of id strings. Nothing is cached, so each getData with a known
 * code sends one request.
 */
package com.dramebex.tv.domain.interactor;

import com.dramebex.tv.domain.service.ISurpriseMeService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.util.ArrayList;

public class SurpriseMeInteractor implements ICustomInteractor {

    /**
     * Codes start at 1, so an operation of 0 matches no case.
     */
    public static final int LIST = 1;
    public static final int SUBSCRIBE = 2;
    public static final int UNSUBSCRIBE = 3;

    private Object[] mParams;
    /**
     * Starts as LIST, so getData before any setOperationType fetches the list.
     */
    private int mOperationtype = LIST;

    public SurpriseMeInteractor() {
    }

    @Override
    public void setOperationType(int op) {
        mOperationtype = op;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }


    @Override
    public void getData(ILoaderCallback callback) {


        // Unknown codes send nothing and never call the callback.
        switch (mOperationtype) {
            case LIST:
                getSurpriseMeList(callback);
                return;
            case SUBSCRIBE:
                getSurpriseMeSuscribe(callback);
                return;
            case UNSUBSCRIBE:
                getSurpriseMeUnsuscribe(callback);
                return;
        }
    }

    /**
     * Expects (apiKey, ArrayList<String> ids); other lengths send "" and a null list. The cast is
     * unchecked because generics are erased, so a list holding non-String values passes this line.
     */
    private void getSurpriseMeUnsuscribe(ILoaderCallback callback) {

        ISurpriseMeService service = RetrofitFactoryService.createRetrofitService(ISurpriseMeService.class);
        ArrayList<String> ids = null;
        String apiKey="";
        if (mParams != null) {
            if(mParams.length==2){
                apiKey = String.valueOf(mParams[0]);
                ids = (ArrayList<String>) mParams[1];
            }
        }
        RetrofitFactoryService.getEntityResponseCallback(callback, null,
                service.SurpriseMeUnsuscribe(apiKey,ids));
    }

    /**
     * Same parameter rules as the unsubscribe path but calls SurpriseMeSuscribe.
     */
    private void getSurpriseMeSuscribe(ILoaderCallback callback) {

        ISurpriseMeService service = RetrofitFactoryService.createRetrofitService(ISurpriseMeService.class);
        ArrayList<String> ids = null;
        String apiKey="";
        if (mParams != null) {
            if(mParams.length==2){
                apiKey = String.valueOf(mParams[0]);
                ids = (ArrayList<String>) mParams[1];
            }
        }
        RetrofitFactoryService.getEntityResponseCallback(callback, null,
                service.SurpriseMeSuscribe(apiKey,ids));
    }

    /**
     * Reads the api key only from a one-element array; otherwise it sends "".
     */
    private void getSurpriseMeList(ILoaderCallback callback) {

        ISurpriseMeService service = RetrofitFactoryService.createRetrofitService(ISurpriseMeService.class);
        String apiKey="";
        if (mParams != null) {
            if(mParams.length==1)
                apiKey = String.valueOf(mParams[0]);
        }
            RetrofitFactoryService.getEntityResponseCallback(callback, null,
                service.SurpriseMeList(apiKey));
    }

    @Override
    public void refreshData() {

    }
}
