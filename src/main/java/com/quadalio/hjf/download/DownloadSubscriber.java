/*
 * Receives both the download stream's events and the byte progress for one ApkDownloadInfo. It
 * updates the info's read and total counts and its state, and forwards each event to the info's
 * listener while that listener is still reachable. Progress arrives on the reading thread and is
 * moved to the main thread before the listener sees it, where paused or stopped downloads drop it.
 */
package com.quadalio.hjf.download;

import com.quadalio.hjf.net.download.core.callback.ProgressCallback;
import com.quadalio.hjf.net.download.core.progress.ProgressListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;

public class DownloadSubscriber<T> extends DisposableSubscriber<T> implements ProgressListener {
    /**
     * Weak so this subscriber does not keep the listener reachable, hence the null tests before
     * calls.
     */
    private WeakReference<ProgressCallback> listenerRef;
    private ApkDownloadInfo task;

    public DownloadSubscriber(ApkDownloadInfo info) {
        listenerRef = new WeakReference<>(info.getListener());
        task = info;
    }

    @Override
    public void onProgress(long readLength, long countLength, boolean done) {
        // A resumed download reports only the remaining length, so add the part already read
        if (task.getCountLength() > countLength) {
            // With a stored total of 5000 and a resumed body of 3000, a reported 500 becomes 500 +
            // 2000 = 2500.
            readLength += (task.getCountLength() - countLength);
        } else {
            task.setCountLength(countLength);
        }
        task.setReadLength(readLength);
        if (listenerRef.get() != null) {
            Flowable.just(readLength)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Progress queued before a pause or stop is discarded here instead of
                            // reaching the listener.
                            if (task.getState() == DownloadState.PAUSE
                                    || task.getState() == DownloadState.STOP)
                                return;
                            task.setState(DownloadState.DOWN);
                            listenerRef.get().onProgress(aLong, task.getCountLength());
                        }
                    });
        }
    }

    @Override
    public void onComplete() {
        if (listenerRef.get() != null) {
            listenerRef.get().onComplete();
        }
        task.setState(DownloadState.FINISH);
    }

    @Override
    public void onError(Throwable t) {
        // stop sets STOP and calls onCancel first, so the listener hears onCancel before onError,
        // and the final state is ERROR.
        DownloadManager.getInstance().stop(task);
        if (listenerRef.get() != null) {
            listenerRef.get().onError(t);
        }
        task.setState(DownloadState.ERROR);
    }

    @Override
    public void onNext(T t) {
        if (listenerRef.get() != null) {
             listenerRef.get().onSuccess(t);
        }
    }

    @Override
    public void onStart() {
        // Overriding onStart replaces the default request, so without this call no items would be
        // delivered; Long.MAX_VALUE means unbounded demand.
        request(Long.MAX_VALUE);
        if (listenerRef.get() != null) {
            listenerRef.get().onStart();
        }
        task.setState(DownloadState.START);
    }
}
