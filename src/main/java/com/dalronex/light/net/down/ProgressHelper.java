/*
 * Adds a network interceptor to an OkHttp builder that wraps each response body in a
 * ProgressResponseBody reporting bytes read to a listener. The listener logs a percentage. If a
 * handler has been registered with setProgressHandler, it also copies the counts into one shared
 * ProgressBean and passes it to that handler. releaseHandler clears the registration.
 */
package com.dalronex.light.net.down;

import com.dalronex.light.utils.LogUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class ProgressHelper {
    private final static String TAG = "tzz_ProgressHelper";
    private static final ProgressBean PROGRESS_BEAN = new ProgressBean();
    private static BaseProgressHandler mBaseProgressHandler;


    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        final ProgressListener progressListener = (bytesRead, contentLength, done) -> {
            // Guards against unknown length: a zero or negative contentLength logs 0, while 512 of
            // 2048 bytes logs 25.
            LogUtils.v(TAG, String.format("%d%% done\n", contentLength > 0 ? (100L * bytesRead) / contentLength : 0L));
            // Read once into a local, so a releaseHandler call between the null check and
            // sendMessage cannot null it.
            BaseProgressHandler progressHandler = mBaseProgressHandler;
            if (progressHandler == null) return;
            ProgressBean mProgressBean = PROGRESS_BEAN;
            mProgressBean.setBytesRead(bytesRead);
            mProgressBean.setContentLength(contentLength);
            mProgressBean.setDone(done);
            progressHandler.sendMessage(mProgressBean);
        };
        builder.networkInterceptors().add((Interceptor) chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                    .build();
        });

        return builder;
    }

    /**
     * 设置 Handler 发送信息
     *
     * @param baseProgressHandler
     */
    public static void setProgressHandler(BaseProgressHandler baseProgressHandler) {
        mBaseProgressHandler = baseProgressHandler;

    }


    /**
     * 释放Handler
     */
    public static void releaseHandler() {
        if (mBaseProgressHandler != null) {
            mBaseProgressHandler = null;
        }
    }


}
