/*
 * Queries one search endpoint in two ways: defaultSearch sends only the query text, while
 * complexSearch also sends paging and sort values.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.search.SearchResult;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface ISearchService {

    @GET("https://www.tvnetwork.example/api/application/search")
    Observable<Response<SearchResult>> defaultSearch(@Header("X-Authorization") String authorization,
                                                     @Query("query") String query);

    /**
     * Offset, limit and sort are strings, so callers convert numbers themselves, and any null
     * value is left out of the URL; offset "20", limit "10" and a null sort send query, offset and
     * limit only.
     */
    @GET("https://www.tvnetwork.example/api/application/search")
    Observable<Response<SearchResult>> complexSearch(@Header("X-Authorization") String authorization,
                                                     @Query("query") String query,
                                                     @Query("offset") String offset,
                                                     @Query("limit") String limit,
                                                     @Query("sort") String sort);
}
