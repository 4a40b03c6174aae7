/*
 * Runs a search through ISearchService and keeps the SearchResult until refreshData. With four
 * params it calls complexSearch with a name, a page, a page size and "desc" ordering. Otherwise,
 * or when the name is null or empty, it calls defaultSearch with the api key and that name. The
 * operation type is stored but does not affect the request.
 */
package com.dramebex.tv.domain.interactor;

import com.dramebex.tv.domain.Action;
import com.dramebex.tv.domain.entities.search.SearchResult;
import com.dramebex.tv.domain.service.ISearchService;
import com.kripton.mvp.interactor.ILoaderCallback;

public class SearchInteractor implements ICustomInteractor {

    private SearchResult mSearchResult;

    private int mOperationtype;
    private Object[] mParams;

    @Override
    public void getData(ILoaderCallback callback) {
        if (mSearchResult == null) {
            ISearchService service = RetrofitFactoryService.createRetrofitService(ISearchService.class);
            String apiKey = "";
            String name = null;
            String page = "";
            String pageResults = "";
            // Sort order sent with every complexSearch request; callers cannot change it.
            String ordering = "desc";
            if (mParams != null) {
                // Four params are read as (String apiKey, String name, page, pageResults);
                // String.valueOf turns an Integer page of 2 into "2". Any other non-null array
                // supplies only index 0, cast to String, as the key.
                if (mParams.length == 4) {
                    apiKey = (String) mParams[0];
                    name = (String) mParams[1];
                    page = String.valueOf(mParams[2]);
                    pageResults = String.valueOf(mParams[3]);
                } else {
                    apiKey = (String) mParams[0];
                }
            }
            // A non-empty name selects the paged complexSearch; null or "" selects defaultSearch.
            if (name != null && !name.isEmpty()) {
                RetrofitFactoryService.getEntityResponseCallback(callback, new Action<SearchResult>() {
                    @Override
                    public void setType(SearchResult searchResult) {
                        mSearchResult = searchResult;
                    }
                }, service.complexSearch(apiKey,name,page,pageResults,ordering));
            } else {
                RetrofitFactoryService.getEntityResponseCallback(callback, new Action<SearchResult>() {
                    @Override
                    public void setType(SearchResult searchResult) {
                        mSearchResult = searchResult;
                    }
                }, service.defaultSearch(apiKey, name));
            }
        } else {
            // A cached result is returned without any request.
            callback.onSuccess(mSearchResult);
        }
    }

    @Override
    public void refreshData() {
        mSearchResult = null;
    }

    @Override
    public void setOperationType(int op) {
        mOperationtype = op;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

}
