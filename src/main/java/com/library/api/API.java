/*
 * Retrofit call streaming a GET response body from a caller-given URL as an Observable.
 */
package com.library.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Download File from URL
 */
public interface API {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
