/*
 * Fetches, saves and deletes bookmarked items through IMyListService, choosing the request from an
 * operation code. Callers set the code with setOperationType and the arguments with setParams,
 * then call getData, which routes to a list fetch or to a save or delete by id. The fetched list
 * is kept in mCacheBookmarks and handed back directly on later BOOKMARKS requests until
 * refreshData clears it. Save and delete leave that cache as it is.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.service.IMyListService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.util.List;

public class MyListInteractor implements ICustomInteractor {

    /**
     * Operation codes read by getData; 0 is also the default of an unset int field, so a new
     * instance fetches bookmarks.
     */
    public static final int BOOKMARKS = 0;
    public static final int BOOKMARKS_DELETE = 1;
    public static final int BOOKMARKS_SAVE = 2;

    private Object[] mParams;
    private int mOperationtype;

    /**
     * Set by the Action passed with the list request; null makes the next BOOKMARKS call go to the
     * network.
     */
    private List<Item> mCacheBookmarks;

    @Override
    public void setOperationType(int op) {
        mOperationtype = op;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    /**
     * Expects params (apiKey, id); any other count sends "" and -1. The id goes through
     * String.valueOf and then parseInt, so Integer 42 and "42" both give 42, while non-numeric
     * text throws NumberFormatException.
     */
    private void bookmarksDeleteSave(@NonNull final ILoaderCallback callback){
        IMyListService service = RetrofitFactoryService.createRetrofitService(IMyListService.class);
        String apiKey = "";
        int id=-1;
        if (mParams != null) {
            if(mParams.length==2) {
                apiKey = String.valueOf(mParams[0]);
                id = Integer.parseInt(String.valueOf(mParams[1]));
            }
        }
        // Any other code sends no request and does not call the callback.
        switch (mOperationtype) {
            case BOOKMARKS_DELETE:
                RetrofitFactoryService.getEntityResponseCallback(callback, null, service.bookmarksDelete(apiKey,id));
                return;
            case BOOKMARKS_SAVE:
                RetrofitFactoryService.getEntityResponseCallback(callback, null, service.bookmarksSave(apiKey,id));
                return;
        }
    }

    private void bookmarks(@NonNull final ILoaderCallback callback) {
        // On a cache hit, onSuccess is called at once and no service is built.
        if (mCacheBookmarks == null) {
            IMyListService service = RetrofitFactoryService.createRetrofitService(IMyListService.class);
            String apiKey = "";
            if (mParams != null) {
                // Only a params array of exactly one element is read as the api key.
                if(mParams.length==1)
                    apiKey = String.valueOf(mParams[0]);
            }
            RetrofitFactoryService.getEntityResponseCallback(callback, new Action<List<Item>>() {
                @Override
                public void setType(List<Item> list) {
                    mCacheBookmarks = list;
                }
            }, service.bookmarkList(apiKey));
        } else {
            callback.onSuccess(mCacheBookmarks);
        }
    }

    @Override
    public void getData(@NonNull ILoaderCallback callback) {
        switch (mOperationtype) {
            case BOOKMARKS:
                bookmarks(callback);
                return;
            case BOOKMARKS_DELETE:
            case BOOKMARKS_SAVE:
                bookmarksDeleteSave(callback);
                return;
        }

    }

    @Override
    public void refreshData() {
        mCacheBookmarks = null;
    }
}
