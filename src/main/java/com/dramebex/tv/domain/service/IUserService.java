/*
 * Covers account work: registration and login by email form or Facebook, password reset and
 * change, reading and updating the account, the user's menu, and saved video playback positions.
 * Register, login and reset send no authorization header, while every remaining call requires the
 * caller's token.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.Menu;
import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;
import com.dramebex.tv.domain.entities.users.User;
import com.dramebex.tv.domain.entities.video.SeekVideo;

import java.util.Date;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface IUserService {
    /**
     * Unlike facebookRegister, this call sends no type field, and the Retrofit instance's string
     * conversion turns the birthday Date into text.
     */
    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/register")
    Observable<Response<SimpleHttpResponse>> formRegister(@Field("name") String name, @Field("email") String email, @Field("password") String password, @Field("birthday") Date birthDay, @Field("gender") String gender);

    /**
     * Form login and Facebook login share this endpoint and differ only in the type field; the
     * parsed body is the User.
     */
    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/login")
    Observable<Response<User>> formLogin(@Field("type") int type, @Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/register")
    Observable<Response<SimpleHttpResponse>> facebookRegister(@Field("type") int type, @Field("name") String name, @Field("email") String email, @Field("gender") String gender);

    /**
     * Only type and email are sent, with no password.
     */
    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/login")
    Observable<Response<User>> facebookLogin(@Field("type") int type, @Field("email") String email);

    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/password/reset")
    Observable<Response<SimpleHttpResponse>> resetPassword(@Field("email") String email);

    /**
     * Retrofit skips null Field values, so any null argument is left out of the form body.
     */
    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/account/update")
    Observable<Response<SimpleHttpResponse>> accountUpdate(@Header("X-Authorization") String authorization,
                                                           @Field("name") String name,
                                                           @Field("email") String email,
                                                           @Field("birthday") Date birthday,
                                                           @Field("gender") String gender);

    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/password/change")
    Observable<Response<SimpleHttpResponse>> changePassword(@Header("X-Authorization") String authorization,
                                                            @Field("email") String email,
                                                            @Field("password") String password,
                                                            @Field("old_password") String old_password);

    @GET("https://www.tvnetwork.example/api/users/account")
    Observable<Response<User>> accountInformation(@Header("X-Authorization") String authorization);

    @GET("https://www.tvnetwork.example/api/users/menu")
    Observable<Response<List<Menu>>> menuSectionList(@Header("X-Authorization") String authorization);

    /**
     * Gets the stored playback position for one video; no-cache keeps an HTTP cache from returning
     * an older position after seekVideo posts a new one.
     */
    @Headers("Cache-Control: no-cache")
    @GET("https://www.tvnetwork.example/api/users/player/playback/{video_id}")
    Observable<Response<SeekVideo>> getSeekVideo(@Header("X-Authorization") String authorization,
                                            @Path("video_id") String id);

    /**
     * Posts the playback position as the seek field, a long written as decimal text, together with
     * the video id.
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/users/player/playback")
    Observable<Response<SimpleHttpResponse>> seekVideo(@Header("X-Authorization") String authorization,
                                                       @Field("id") String id,
                                                       @Field("seek") long seek);
}
