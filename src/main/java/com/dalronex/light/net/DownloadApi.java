/*
 * Retrofit interface that fetches any absolute URL and returns the raw body streamed, not
 * buffered.
 */
package com.dalronex.light.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    @Streaming
        //大文件时要加不然会OOM
    Observable<ResponseBody> download(@Url String fileUrl);
}
