/*
 * Fetches, saves and deletes reminder items through IMyRemindersService, selected by an operation
 * code. Set the code and the arguments first; getData then routes to the list fetch or to a save
 * or delete by id. The fetched list stays in mCacheReminders, and later REMINDERS calls return it
 * without a request until refreshData sets it to null. Save and delete do not update or clear that
 * list, so a caller wanting fresh data calls refreshData first.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.service.IMyRemindersService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.util.List;

public class MyRemindersInteractor implements ICustomInteractor {

    /**
     * Codes read by getData; REMINDERS is 0, the value an unset int field holds, so it is the
     * default.
     */
    public static final int REMINDERS = 0;
    public static final int REMINDERS_DELETE = 1;
    public static final int REMINDERS_SAVE = 2;

    private Object[] mParams;
    private int mOperationtype;

    /**
     * Filled by the Action given with the list request; while null, a REMINDERS call asks the
     * server.
     */
    private List<Item> mCacheReminders;

    @Override
    public void setOperationType(int op) {
        mOperationtype = op;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    /**
     * Params must be exactly (apiKey, id) to be read; otherwise "" and -1 are sent. The id passes
     * through String.valueOf and parseInt, so Integer 7 or "7" both yield 7.
     */
    private void remindersDeleteSave(final ILoaderCallback callback){
        IMyRemindersService service = RetrofitFactoryService.createRetrofitService(IMyRemindersService.class);
        String apiKey = "";
        int id=-1;
        if (mParams != null) {
            if(mParams.length==2) {
                apiKey = String.valueOf(mParams[0]);
                id = Integer.parseInt(String.valueOf(mParams[1]));
            }
        }
        // Codes other than delete and save produce no request and no callback.
        switch (mOperationtype) {
            case REMINDERS_DELETE:
                RetrofitFactoryService.getEntityResponseCallback(callback, null, service.remindersDelete(apiKey,id));
                return;
            case REMINDERS_SAVE:
                RetrofitFactoryService.getEntityResponseCallback(callback, null, service.remindersSave(apiKey,id));
                return;
        }
    }

    private void reminders(final ILoaderCallback callback) {
        if (mCacheReminders == null) {
            IMyRemindersService service = RetrofitFactoryService.createRetrofitService(IMyRemindersService.class);
            String apiKey = "";
            if (mParams != null) {
                // A one-element params array supplies the api key; other lengths leave it "".
                if(mParams.length==1)
                    apiKey = String.valueOf(mParams[0]);
            }
            RetrofitFactoryService.getEntityResponseCallback(callback, new Action<List<Item>>() {
                @Override
                public void setType(List<Item> list) {
                    mCacheReminders = list;
                }
            }, service.remindersList(apiKey));
        } else {
            callback.onSuccess(mCacheReminders);
        }
    }

    @Override
    public void getData(@NonNull ILoaderCallback callback) {
        switch (mOperationtype) {
            case REMINDERS:
                reminders(callback);
                return;
            case REMINDERS_DELETE:
            case REMINDERS_SAVE:
                remindersDeleteSave(callback);
                return;
        }

    }

    @Override
    public void refreshData() {
        // Dropping the list makes the next REMINDERS getData fetch again.
        mCacheReminders = null;
    }
}
