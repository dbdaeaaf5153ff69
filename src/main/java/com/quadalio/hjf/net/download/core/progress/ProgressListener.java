/*
 * Callback taking the cumulative bytes read, the total length, and whether the stream has ended.
 */
package com.quadalio.hjf.net.download.core.progress;

public interface ProgressListener {
    void onProgress(long readLength, long countLength, boolean done);
}
