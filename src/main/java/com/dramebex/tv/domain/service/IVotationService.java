/*
 * Sends one vote as a form-encoded POST carrying the user's token, the target id and two integer
 * codes, card_type and vote_type; the result is a SimpleHttpResponse.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.http.SimpleHttpResponse;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Votation Service
 */
public interface IVotationService {

    @FormUrlEncoded
    @POST("https://www.tvnetwork.example/api/application/votation")
    Observable<Response<SimpleHttpResponse>> votation(@Header("X-Authorization") String authorization,
                                                      @Field("id") String id,
                                                      @Field("card_type") int cardType,
                                                      @Field("vote_type") int voteType);
}
