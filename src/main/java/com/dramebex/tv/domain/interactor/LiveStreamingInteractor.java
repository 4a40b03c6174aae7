/*
 * Fetches the live stream data through ILiveService each time getData is called, passing the API
 * key from setParams; nothing is cached.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.service.ILiveService;
import com.kripton.mvp.interactor.ILoaderCallback;

public class LiveStreamingInteractor implements ICustomInteractor {

    public static final int LIVE_STREAMING_CONTENT = 0;
    private Object[] mParams;
    /**
     * Never assigned, since setOperationType ignores its argument, so it stays 0 and always
     * matches LIVE_STREAMING_CONTENT.
     */
    private int mOperationtype;

    @Override
    public void setOperationType(int operationType) {

    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void getData(@NonNull ILoaderCallback callback) {
        switch (mOperationtype) {
            case LIVE_STREAMING_CONTENT:
                getLiveStreamingContent(callback);
                break;
            default:
                break;
        }
    }

    private void getLiveStreamingContent(ILoaderCallback callback) {
        ILiveService service = RetrofitFactoryService.createRetrofitService(ILiveService.class);

        // Without any params no request is made and the callback is never called; index 0 must be
        // a String or the cast throws.
        if (mParams != null && mParams.length > 0) {
            String apiKey = (String) mParams[0];
            RetrofitFactoryService.getEntityResponseCallback(callback, null, service.getLiveStreaming(apiKey));
        }
    }

    @Override
    public void refreshData() {

    }
}
