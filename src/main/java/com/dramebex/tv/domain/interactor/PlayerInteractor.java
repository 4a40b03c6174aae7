/*
 * Sends or reads a saved playback position for a video through IUserService. SEEK_END posts a
 * position and SEEK asks for the stored one. Only the params and operation code are kept as state,
 * and nothing is cached.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.service.IUserService;
import com.kripton.mvp.interactor.ILoaderCallback;

public class PlayerInteractor implements ICustomInteractor {

    /**
     * Values checked by getData; 0 is the default, so an instance with no code set sends a
     * position.
     */
    public static final int SEEK_END = 0;
    public static final int SEEK = 1;

    private Object[] mParams;
    private int mOperationtype;

    public PlayerInteractor() {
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
    public void getData(@NonNull ILoaderCallback callback) {

        // Any other code makes no request and does not call the callback.
        switch (mOperationtype) {
            case SEEK_END:
                sendSeek(callback);
                return;
            case SEEK:
                getSeek(callback);
                return;
        }
    }

    @Override
    public void refreshData() {

    }

    private void sendSeek(final ILoaderCallback callback) {

        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        String apiKey="";
        String id = "";
        long tiempo=0;
        // Expects (String apiKey, String id, Long time): the (long) cast unboxes, so the third
        // element must be a Long. With null or empty params no request is made and the callback is
        // not called.
        if(mParams != null && mParams.length>0){
            apiKey = (String) mParams[0];
            id = (String) mParams[1];
            tiempo = (long) mParams[2];
            RetrofitFactoryService.getEntityResponseCallback(callback, null, service.seekVideo(apiKey,id,tiempo));
        }
    }

    /**
     * Expects (String apiKey, String id). With null or empty params nothing is sent and the
     * callback stays silent.
     */
    public void getSeek(ILoaderCallback callback) {

        IUserService service = RetrofitFactoryService.createRetrofitService(IUserService.class);
        String apiKey="";
        String id = "";
        if(mParams != null && mParams.length>0){
            apiKey = (String) mParams[0];
            id = (String) mParams[1];
            RetrofitFactoryService.getEntityResponseCallback(callback, null, service.getSeekVideo(apiKey,id));
        }
    }
}
