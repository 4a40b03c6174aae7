/*
 * Loads the detail of one series by id through ISeriesService. The detail is stored in
 * mCacheSeriesDetail by the Action passed with the request, and later getData calls return it
 * directly. refreshData clears it so that the next call fetches again.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.domain.service.ISeriesService;
import com.kripton.mvp.interactor.ILoaderCallback;

public class SeriesInteractor implements ICustomInteractor {

    private Object[] mParams;
    private int mOperationtype;

    private SeriesDetail mCacheSeriesDetail;

    @Override
    public void getData(@NonNull ILoaderCallback callback) {
        // While the cache is empty, a request is built; otherwise onSuccess is called at once.
        if (mCacheSeriesDetail == null) {
            ISeriesService service = RetrofitFactoryService.createRetrofitService(ISeriesService.class);
            String apiKey = "";
            String seriesId = "";
            if (mParams != null) {
                // Reads (apiKey, seriesId) only from a two-element array; String.valueOf accepts a
                // numeric id. Other lengths send "" for both.
                if(mParams.length==2){
                    apiKey = String.valueOf(mParams[0]);
                    seriesId = String.valueOf(mParams[1]);
                }
            }
            RetrofitFactoryService.getEntityResponseCallback(callback, new Action<SeriesDetail>() {
                @Override
                public void setType(SeriesDetail seriesDetail) {
                    // Keeps the fetched detail for repeat calls.
                    mCacheSeriesDetail = seriesDetail;
                }
            }, service.seriessContentDetail(apiKey,seriesId));
        } else {
            callback.onSuccess(mCacheSeriesDetail);
        }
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
    public void refreshData() {
        mCacheSeriesDetail = null;
    }
}
