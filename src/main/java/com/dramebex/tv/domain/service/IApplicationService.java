/*
 * Declares the Retrofit GET calls for application content: section contents, the host list, and
 * host or cast detail sheets. Each method returns an RxJava Observable that sends its request when
 * subscribed. The result is wrapped in a Retrofit Response, so non-success HTTP statuses arrive as
 * values rather than errors.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.content.RelatedContent;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

public interface IApplicationService {

    /**
     * The int section id is written into the path as decimal text, and the fixed v=2 query goes
     * out with every request.
     */
    @GET("https://www.tvnetwork.example/api/application/sections/content/{section_id}?v=2")
    Observable<Response<List<RelatedContent>>> contents(@Header("X-Authorization") String authorization,
                                                        @Path("section_id") int section_id);


    @GET("https://www.tvnetwork.example/api/application/hosts/content")
    Observable<Response<List<Item>>> hosts(@Header("X-Authorization") String authorization);


    @GET("https://www.tvnetwork.example/api/v2/application/detailsheet/host/{host_id}")
    Observable<Response<Item>> hostDetail(@Header("X-Authorization") String authorization,
                                                  @Path("host_id") String id);

    @GET("https://www.tvnetwork.example/api/v2/application/detailsheet/cast/{cast_id}")
    Observable<Response<Item>> castDetail(@Header("X-Authorization") String authorization,
                                          @Path("cast_id") String id);

}
