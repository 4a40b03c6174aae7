/*
 * Loads descriptive sheets through IDescriptiveSheetService, either a series sheet or a news
 * channel sheet, and delivers them to an ILoaderCallback. Callers set the operation code and the
 * params, then call getData. Each operation keeps its own cached result, which is returned without
 * a request until refreshData clears that operation's cache.
 */
package com.dramebex.tv.domain.interactor;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.series.SeriesDetail;
import com.dramebex.tv.domain.service.IDescriptiveSheetService;
import com.kripton.mvp.interactor.ILoaderCallback;

public class DescriptiveSheetInteractor implements ICustomInteractor {

    public static final int SERIES_DESCRIPTIVE_SHEET = 1;
    public static final int NEWS_CHANNEL_DESCRIPTIVE_SHEET = 2;
    /**
     * Starts at 0, which matches neither code, so getData does nothing until setOperationType
     * picks one.
     */
    private int mOperationtype;
    private Object[] mParams;
    private SeriesDetail mCacheSeriesDetail;
    private Item mCacheNewsChannelDescriptiveSheet;

    @Override
    public void getData(ILoaderCallback callback) {
        switch (mOperationtype) {
            case SERIES_DESCRIPTIVE_SHEET:
                getSeriesDescriptiveSheet(callback);
                break;
            case NEWS_CHANNEL_DESCRIPTIVE_SHEET:
                getNewsChannelDescriptiveSheet(callback);
                break;
            default:
                break;
        }
    }

    private void getSeriesDescriptiveSheet(final ILoaderCallback callback) {
        // The cache ignores the section name, so loading another series needs refreshData first.
        if (mCacheSeriesDetail == null) {
            IDescriptiveSheetService service = RetrofitFactoryService.createRetrofitService(IDescriptiveSheetService.class);

            String apiKey = "";
            String sectionMachineName = "";

            // Needs exactly two params, the API key and the section machine name; both go through
            // String.valueOf, so a null becomes the text "null".
            if (mParams != null && mParams.length == 2) {
                apiKey = String.valueOf(mParams[0]);
                sectionMachineName = String.valueOf(mParams[1]);
            }

            RetrofitFactoryService.getEntityResponseCallback(callback, new Action<SeriesDetail>() {
                @Override
                public void setType(SeriesDetail type) {
                    // Keeps the returned SeriesDetail; the next getSeriesDescriptiveSheet answers
                    // from it.
                    mCacheSeriesDetail = type;
                }
            }, service.seriesDescriptiveSheet(apiKey, sectionMachineName));
        } else {
            callback.onSuccess(mCacheSeriesDetail);
        }
    }

    private void getNewsChannelDescriptiveSheet(final ILoaderCallback callback) {
        if (mCacheNewsChannelDescriptiveSheet == null) {
            IDescriptiveSheetService service = RetrofitFactoryService.createRetrofitService(IDescriptiveSheetService.class);

            String apiKey = "";
            String sectionMachineName = "";

            // Same two-param layout as the series sheet; with any other count both stay empty.
            if (mParams != null && mParams.length == 2) {
                apiKey = String.valueOf(mParams[0]);
                sectionMachineName = String.valueOf(mParams[1]);
            }

            RetrofitFactoryService.getEntityResponseCallback(callback, new Action<Item>() {
                @Override
                public void setType(Item type) {
                    mCacheNewsChannelDescriptiveSheet = type;
                }
            }, service.newsChannelDescriptiveSheet(apiKey, sectionMachineName));
        } else {
            callback.onSuccess(mCacheNewsChannelDescriptiveSheet);
        }
    }

    @Override
    public void refreshData() {
        // Only the cache of the current operation is cleared; switching codes first leaves the
        // other cache intact.
        switch (mOperationtype) {
            case SERIES_DESCRIPTIVE_SHEET:
                mCacheSeriesDetail = null;
                break;
            case NEWS_CHANNEL_DESCRIPTIVE_SHEET:
                mCacheNewsChannelDescriptiveSheet = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void setOperationType(int operationType) {
        mOperationtype = operationType;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

}
