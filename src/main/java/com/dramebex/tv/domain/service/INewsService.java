/*
 * Declares two authenticated news requests: a filtered list of news Items, and the full NewsDetail
 * of one entry selected by its id in the path.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.news.NewsDetail;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * News Services
 */
public interface INewsService {
    /**
     * In practice both date and channel id are optional, because Retrofit leaves out any Query
     * parameter whose value is null; a null id sends only the date.
     */
    @GET("https://www.tvnetwork.example/api/application/news/filter")
    Observable<Response<ArrayList<Item>>> newsFilter(@Header("X-Authorization") String authorization,
                                                     @Query("date") String date,
                                                     @Query("id") String newsChannelID);

    @GET("https://www.tvnetwork.example/api/application/news/content/{news_id}")
    Observable<Response<NewsDetail>> newsContentDetail(@Header("X-Authorization") String authorization,
                                                     @Path("news_id") String id);
}
