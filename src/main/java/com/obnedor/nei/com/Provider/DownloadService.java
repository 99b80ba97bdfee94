/*
 * Retrofit endpoints for streamed downloads from a full URL with a resume offset in a range
 * header; @Streaming keeps the body unbuffered so it can be read as it arrives.
 */
package com.obnedor.nei.com.Provider;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Subscriber;

public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url, @Header("RANGE") String range);

    @Streaming
    @GET
    Subscriber<ResponseBody> downloads(@Url String url, @Header("range") long range);
}
