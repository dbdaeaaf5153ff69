/*
 * Wraps an OkHttp ResponseBody so that each read from its source reports the running byte count to
 * a ProgressListener when one is set. Length and content type come straight from the wrapped body;
 * only source() adds the counting.
 */
package com.quadalio.hjf.net.download.core.progress;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private ProgressListener progressListener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener){
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Cached so repeated source() calls share one counter instead of restarting at zero.
        if(bufferedSource == null){
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        ForwardingSource forwardingSource = new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream yields -1, which adds nothing and sets the done flag; the total
                // passed on is the wrapped length, which OkHttp gives as -1 when unknown.
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                if (progressListener != null)
                    progressListener.onProgress(totalBytesRead,
                            responseBody.contentLength(), bytesRead == -1L);
                return bytesRead;
            }
        };
        return forwardingSource;
    }
}
