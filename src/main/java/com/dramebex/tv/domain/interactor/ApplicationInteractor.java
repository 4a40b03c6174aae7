/*
 * Loads application content through IApplicationService and hands results to an ILoaderCallback. A
 * caller picks the operation with setOperationType and the arguments with setParams, then calls
 * getData, which routes by the operation code to one loader. Section contents and the hosts list
 * are cached in fields, and later calls answer from the cache until refreshData clears the current
 * operation's cache. Host and cast details are requested on every call.
 */
package com.dramebex.tv.domain.interactor;

import android.support.annotation.NonNull;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;
import com.dramebex.tv.domain.service.IApplicationService;
import com.kripton.mvp.interactor.ILoaderCallback;

import java.util.List;

/**
 * Clase general para obtención de datos
 */
public class ApplicationInteractor implements ICustomInteractor {

    public static final int SECTIONS_CONTENT = 0;
    public static final int SERIES_CONTENT = 1;
    public static final int HOSTS_CONTENT = 2;
    public static final int HOST_DETAIL_CONTENT = 3;
    public static final int CAST_DETAIL_CONTENT = 4;
    /**
     * Positional arguments from setParams; each loader reads its own layout, with index 0 as the
     * API key.
     */
    private Object[] mParams;
    private int mOperationtype;
    /**
     * Both caches stay null until a load stores a result; null means the next call requests again.
     */
    private List<Item> mCacheHostsSection;
    private List<RelatedContent> mCacheContentsRelatedContent;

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
        // Codes without a case here do nothing, and the callback is then never invoked.
        switch (mOperationtype) {
            case SECTIONS_CONTENT:
                getContents(callback);
                break;
            case HOSTS_CONTENT:
                getHosts(callback);
                break;
            case HOST_DETAIL_CONTENT:
                getHostDetail(callback);
                break;
            case CAST_DETAIL_CONTENT:
                getCastDetail(callback);
                break;
            default:
                break;
        }
    }

    public void getContents(@NonNull final ILoaderCallback callback) {
        // The cache is not keyed by API key or menu id, so call refreshData before asking for
        // another menu.
        if (mCacheContentsRelatedContent == null) {
            IApplicationService service = RetrofitFactoryService.createRetrofitService(IApplicationService.class);

            String apiKey = "";
            int menuId = -1;

            // Needs exactly two params, the key and an Integer menu id; any other count keeps ""
            // and -1. A non-Integer second value throws ClassCastException on the cast.
            if (mParams != null && mParams.length == 2) {
                apiKey = String.valueOf(mParams[0]);
                menuId = (int) mParams[1];
            }

            RetrofitFactoryService.getEntityResponseCallback(callback, new Action<List<RelatedContent>>() {
                @Override
                public void setType(List<RelatedContent> type) {
                    // Stores the list handed to the Action so the next call takes the else branch.
                    mCacheContentsRelatedContent = type;
                }
            }, service.contents(apiKey, menuId));
        } else {
            // Answered synchronously from the cache, before getContents returns.
            callback.onSuccess(mCacheContentsRelatedContent);
        }
    }

    private void getCastDetail(ILoaderCallback callback) {
        IApplicationService service = RetrofitFactoryService.createRetrofitService(IApplicationService.class);

        String apiKey = "";
        Item hostCast = null;

        // Expects the key at index 0 and an Item at index 1 whose mId selects the cast entry.
        if (mParams != null) {
            apiKey = String.valueOf(mParams[0]);
            hostCast = (Item) mParams[1];
        }
        // No cache here: the Action ignores its value, so every call makes a new request.
        RetrofitFactoryService.getEntityResponseCallback(callback, new Action<Item>() {
            @Override
            public void setType(Item type) {

            }
        }, service.castDetail(apiKey, hostCast.mId));
    }

    private void getHostDetail(ILoaderCallback callback) {
        IApplicationService service = RetrofitFactoryService.createRetrofitService(IApplicationService.class);

        String apiKey = "";
        Item hostCast = null;

        if (mParams != null) {
            apiKey = String.valueOf(mParams[0]);
            hostCast = (Item) mParams[1];
        }
        RetrofitFactoryService.getEntityResponseCallback(callback, new Action<Item>() {
            @Override
            public void setType(Item type) {

            }
        }, service.hostDetail(apiKey, hostCast.mId));
    }

    public void getHosts(@NonNull final ILoaderCallback callback) {
        if (mCacheHostsSection == null) {
            IApplicationService service = RetrofitFactoryService.createRetrofitService(IApplicationService.class);
            String apiKey = "";

            // Reads the key only when exactly one param was given; otherwise the empty key is
            // sent.
            if (mParams != null && mParams.length == 1) {
                apiKey = String.valueOf(mParams[0]);
            }

            RetrofitFactoryService.getEntityResponseCallback(callback, new Action<List<Item>>() {
                @Override
                public void setType(List<Item> type) {
                    mCacheHostsSection = type;
                }
            }, service.hosts(apiKey));
        } else {
            callback.onSuccess(mCacheHostsSection);
        }
    }

    @Override
    public void refreshData() {
        switch (mOperationtype) {
            case SECTIONS_CONTENT:
                mCacheContentsRelatedContent = null;
                break;
            case HOSTS_CONTENT:
                mCacheHostsSection = null;
                break;
            default:
                break;
        }
    }

}
