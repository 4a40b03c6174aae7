/*
 * Manages the user's Surprise Me subscriptions. A GET lists the SurpriseMe entries, and two
 * form-encoded POSTs subscribe to or unsubscribe from a set of them by machine name.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.surpriseme.SurpriseMe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Surprise Me Services
 */
public interface ISurpriseMeService {

    /**
     * The no-cache header makes an HTTP cache revalidate with the server, so the list read after a
     * subscribe change does not come from a stored copy.
     */
    @Headers("Cache-Control: no-cache")
    @GET("https://www.tvnetwork.example/api/v2/users/surprise-me")
    Observable<Response<List<SurpriseMe>>> SurpriseMeList(@Header("X-Authorization") String authorization);

    /**
     * Retrofit repeats the field once per list element, so tags a and b are sent as
     * machine_names[]=a&machine_names[]=b.
     */
    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/v2/users/surprise-me/subscribe")
    Observable<Response<SimpleHttpResponse>> SurpriseMeSuscribe(@Header("X-Authorization") String authorization,
                                                                @Field("machine_names[]") ArrayList<String> tags);

    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/v2/users/surprise-me/unsubscribe")
    Observable<Response<SimpleHttpResponse>> SurpriseMeUnsuscribe(@Header("X-Authorization") String authorization,
                                                                  @Field("machine_names[]") ArrayList<String> tags);
}
