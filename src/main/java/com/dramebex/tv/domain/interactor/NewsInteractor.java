/*
 * Loads the detail of one news item by id through INewsService. The result is kept in
 * mCacheNewsDetail and returned from later getData calls without a request until refreshData
 * clears it.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.entities.news.NewsDetail;
import com.dramebex.tv.domain.service.INewsService;
import com.kripton.mvp.interactor.ILoaderCallback;

public class NewsInteractor implements ICustomInteractor {

    private Object[] mParams;
    private int mOperationtype;

    private NewsDetail mCacheNewsDetail;

    @Override
    public void getData(@NonNull ILoaderCallback callback) {
        // Cache miss: build the service and request; a hit answers through onSuccess at once.
        if (mCacheNewsDetail == null) {
            INewsService service = RetrofitFactoryService.createRetrofitService(INewsService.class);
            String apiKey = "";
            String newsId = "";
            if (mParams != null) {
                // Needs exactly (apiKey, newsId); String.valueOf accepts the id as a number or a
                // string. Other lengths send "" for both.
                if(mParams.length==2){
                    apiKey = String.valueOf(mParams[0]);
                    newsId = String.valueOf(mParams[1]);
                }
            }
            RetrofitFactoryService.getEntityResponseCallback(callback, new Action<NewsDetail>() {
                @Override
                public void setType(NewsDetail newsDetail) {
                    // Stores the detail the helper delivers so that repeat calls reuse it.
                    mCacheNewsDetail = newsDetail;
                }
            }, service.newsContentDetail(apiKey,newsId));
        } else {
            callback.onSuccess(mCacheNewsDetail);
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
        mCacheNewsDetail = null;
    }
}
