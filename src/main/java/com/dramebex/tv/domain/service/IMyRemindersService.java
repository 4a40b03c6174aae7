/*
 * Mirrors the bookmark calls for reminders. A GET lists the user's reminder items, and two
 * form-encoded POSTs add or remove one item by its numeric id, each returning a
 * SimpleHttpResponse. All three require the X-Authorization token.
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

public interface IMyRemindersService {
    @GET("https://www.tvnetwork.example/api/users/reminders")
    Observable<Response<List<Item>>> remindersList(@Header("X-Authorization") String authorization);

    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/reminders/save")
    Observable<Response<SimpleHttpResponse>> remindersSave(@Header("X-Authorization") String authorization,
                                                             @Field("id") int id);

    /**
     * The int id is written as decimal text in the form body, for example id=42.
     */
    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/reminders/delete")
    Observable<Response<SimpleHttpResponse>> remindersDelete(@Header("X-Authorization") String authorization,
                                                           @Field("id") int id);
}
