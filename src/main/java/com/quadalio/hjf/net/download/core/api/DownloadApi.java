/*
 * Fetches any absolute URL as a streamed body and sends the given RANGE value, such as bytes=100-,
 * to start at byte 100.
 */
package com.quadalio.hjf.net.download.core.api;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    Flowable<ResponseBody> downloadRange(@Header("RANGE") String range, @Url String url);
}
