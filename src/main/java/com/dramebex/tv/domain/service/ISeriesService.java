/*
 * Fetches one series' content detail with an authenticated GET, placing the URL-encoded series id
 * in the path and parsing the body as a SeriesDetail.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.series.SeriesDetail;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

public interface ISeriesService {
    @GET("https://www.tvnetwork.example/api/application/series/content/{series_id}")
    Observable<Response<SeriesDetail>> seriessContentDetail(@Header("X-Authorization") String authorization,
                                                            @Path("series_id") String id);
}
