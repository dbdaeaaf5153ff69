/*
 * T is the result type passed to onSuccess. onError and onCancel have empty defaults, so
 * subclasses must implement only the other four.
 */
package com.quadalio.hjf.net.download.core.callback;

/**
 * Download listener. Callbacks arrive on the main thread; onProgress gets bytes read and the total.
 */
public abstract class ProgressCallback<T> {
    public abstract void onStart();

    public abstract void onComplete();

    public abstract void onProgress(long progress, long total);

    public abstract void onSuccess(T t);

    public void onError(Throwable e) {
    }

    public void onCancel() {
    }
}
