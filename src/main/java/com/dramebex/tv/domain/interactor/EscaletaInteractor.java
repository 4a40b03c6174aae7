/*
 * Requests the programming schedule for one moment through IEscaletaService on every getData call,
 * with no cache, so refreshData has nothing to clear.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.service.IEscaletaService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase para obtener datos de programacion
 */
public class EscaletaInteractor implements ICustomInteractor {

    private int mOperationtype;
    private Object[] mParams;

    @Override
    public void setOperationType(int operationType) {
        mOperationtype = operationType;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void getData(@NonNull ILoaderCallback callback) {
        IEscaletaService service = RetrofitFactoryService.createRetrofitService(IEscaletaService.class);

        String apiKey = "";
        Date date = null;

        // Expects exactly two params: the API key and a java.util.Date.
        if (mParams != null && mParams.length == 2) {
            apiKey = String.valueOf(mParams[0]);
            date = (Date) mParams[1];
        }

        // Minute precision: seconds are dropped, and the default time zone decides the printed
        // hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateForFilter = format.format(date);

        // A null Action is passed since nothing is kept here.
        RetrofitFactoryService.getEntityResponseCallback(callback, null, service.escaleta(apiKey, dateForFilter));
    }

    @Override
    public void refreshData() {

    }
}
