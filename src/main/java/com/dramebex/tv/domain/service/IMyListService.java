/*
 * Reads, adds and removes user bookmarks through three authenticated calls. Save and delete are
 * form-encoded POSTs that send the item's numeric id as the id field and return a
 * SimpleHttpResponse rather than the updated list.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.content.Item;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface IMyListService {

    /**
     * Gives the list of bookmarked items
     * @return the list of bookmarked items
     */
    @GET("https://www.tvnetwork.example/api/users/bookmarks")
    Observable<Response<List<Item>>> bookmarkList(@Header("X-Authorization") String authorization);

    /**
     * FormUrlEncoded makes Retrofit send the fields as an application/x-www-form-urlencoded body;
     * without it Retrofit rejects the Field parameter.
     */
    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/bookmarks/save")
    Observable<Response<SimpleHttpResponse>> bookmarksSave(@Header("X-Authorization") String authorization,
                                                   @Field("id") int id);

    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/bookmarks/delete")
    Observable<Response<SimpleHttpResponse>> bookmarksDelete(@Header("X-Authorization") String authorization,
                                                             @Field("id") int id);

}
