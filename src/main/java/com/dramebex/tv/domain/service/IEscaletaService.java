/*
 * Fetches an Escaleta for one date with a single authenticated GET; the date string goes into the
 * query URL-encoded but otherwise in the caller's own format.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.entities.escaleta.Escaleta;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface IEscaletaService {
    @GET("https://www.tvnetwork.example/api/application/escaleta/filter")
    Observable<Response<Escaleta>> escaleta(@Header("X-Authorization") String authorization,
                                             @Query("date") String date);
}
