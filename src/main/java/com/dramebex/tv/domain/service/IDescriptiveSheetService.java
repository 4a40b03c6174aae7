/*
 * Declares two Retrofit GET calls that fetch descriptive sheets, one for a series and one for a
 * news channel, each sending the caller's token in the X-Authorization header.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.series.SeriesDetail;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

public interface IDescriptiveSheetService {

    /**
     * The id is URL-encoded into the path segment, and the body is parsed as a SeriesDetail rather
     * than the generic Item that the news-channel call returns.
     */
    @GET("https://www.tvnetwork.example/api/v2/application/descriptivesheet/serie/{series_id}")
    Observable<Response<SeriesDetail>> seriesDescriptiveSheet(@Header("X-Authorization") String authorization,
                                                      @Path("series_id") String serie_id);

    @GET("https://www.tvnetwork.example/api/v2/application/descriptivesheet/news-channel/{news_channel_id}")
    Observable<Response<Item>> newsChannelDescriptiveSheet(@Header("X-Authorization") String authorization,
                                      @Path("news_channel_id") String channel_id);

}
