/*
 * Declares two authenticated GET calls for live streaming: one returns the current stream item and
 * the other the schedule for a date.
 */
package com.dramebex.tv.domain.service;

import com.dramebex.tv.domain.Schedule;
import com.dramebex.tv.domain.entities.video.ItemLiveStreaming;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Live Streaming
 */
public interface ILiveService {

    @GET("https://www.tvnetwork.example/api/application/livestreaming")
    Observable<Response<ItemLiveStreaming>> getLiveStreaming(@Header("X-Authorization") String authorization);

    /**
     * The date query value is sent exactly as the caller formats it, and a null date drops the
     * parameter from the URL.
     */
    @GET("https://www.tvnetwork.example/api/application/livestreaming/schedule/filter")
    Observable<Response<ArrayList<Schedule>>> getLiveStreamingSchedule(@Header("X-Authorization") String authorization,
                                                                               @Query("date") String date);
}
