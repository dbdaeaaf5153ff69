/*
 * One listener is shared by every response that passes through this interceptor, so concurrent
 * downloads through the same client all report to it.
 */
package com.quadalio.hjf.net.download.core.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body so reading it reports progress to the listener.
 */
public class ProgressInterceptor implements Interceptor {
    private ProgressListener progressListener;

    public ProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes out unchanged. Only the body is swapped, so the status and headers stay
        // as the server sent them.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), progressListener))
                .build();
    }
}
