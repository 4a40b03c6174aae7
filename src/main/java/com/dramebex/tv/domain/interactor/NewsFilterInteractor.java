/*
 * Asks INewsService for news matching one day and a type. All arguments come from setParams. The
 * operation type is ignored, and nothing is cached.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.service.INewsService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsFilterInteractor implements ICustomInteractor{

    private Object[] mParams;
    private Date date;

    public NewsFilterInteractor(){
    }

    @Override
    public void setOperationType(int op) {
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void getData(@NonNull ILoaderCallback callback) {
        INewsService service = RetrofitFactoryService.createRetrofitService(INewsService.class);
        String apiKey = "";
        Date date = null;
        String type = null;
        String dateForFilter;
        if (mParams != null) {
            // Expects (apiKey, Date, String type); the casts throw ClassCastException when index 1
            // or 2 holds another type.
            if(mParams.length==3) {
                apiKey = String.valueOf(mParams[0]);
                date = (Date) mParams[1];
                type = (String) mParams[2];
            }
        }

        // Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, using
        // the default time zone of SimpleDateFormat.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        dateForFilter = df.format(date);
        RetrofitFactoryService.getEntityResponseCallback(callback, null, service.newsFilter(apiKey,dateForFilter,type));

    }

    @Override
    public void refreshData() {

    }
}
