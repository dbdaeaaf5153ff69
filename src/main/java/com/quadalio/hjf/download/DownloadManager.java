/*
 * Runs resumable file downloads as RxJava streams over Retrofit and OkHttp from one shared
 * instance. start builds a DownloadSubscriber for the info and creates or reuses a DownloadApi
 * whose client carries a ProgressInterceptor given that subscriber. It then requests the range
 * from the info's read length onward, writes the body into the save file on an io thread, and
 * delivers results to the subscriber on the Android main thread. stop and stopAll mark infos as
 * stopped, notify their listeners and dispose the subscribers, which are tracked by url.
 */
package com.quadalio.hjf.download;

import com.quadalio.hjf.net.download.core.api.DownloadApi;
import com.quadalio.hjf.net.download.core.retry.CodeException;
import com.quadalio.hjf.net.download.core.retry.RetryWithDelay;
import com.quadalio.hjf.net.download.core.progress.ProgressInterceptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadManager {
    /**
     * Infos whose DownloadApi has already been built; membership decides whether start reuses the
     * stored service.
     */
    private Set<ApkDownloadInfo> tasks;
    /**
     * The live subscriber for each download url; a new start for the same url replaces the earlier
     * entry.
     */
    private HashMap<String, DownloadSubscriber> subscribers;
    private volatile static DownloadManager instance;

    private DownloadManager() {
        tasks = new HashSet<>();
        subscribers = new HashMap<>();
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly
     * constructed instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void start(final ApkDownloadInfo info) {
        if (info == null) {
            return;
        }
        DownloadSubscriber subscriber = new DownloadSubscriber(info);
        subscribers.put(info.getUrl(), subscriber);

        DownloadApi service;
        if (tasks.contains(info)) {
            service = info.getService();
        } else {
            ProgressInterceptor interceptor = new ProgressInterceptor(subscriber);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(info.getConnectionTime(), TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);
            // Retrofit rejects a base url that does not end in '/', which is why getBasUrl keeps
            // the slash after the host.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(info.getBaseUrl())
                    .build();
            service = retrofit.create(DownloadApi.class);
            info.setService(service);
            tasks.add(info);
        }
        // Resume from the bytes already read
        service.downloadRange("bytes=" + info.getReadLength() + "-", info.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay())
                .map(new Function<ResponseBody, ApkDownloadInfo>() {
                    @Override
                    public ApkDownloadInfo apply(ResponseBody responseBody) {
                        try {
                            // Runs on an io thread; with a read length of 1000 the request asked
                            // for "bytes=1000-", so the body holds only the remainder, written
                            // from offset 1000 on.
                            writeBodyToFile(responseBody, new File(info.getSavePath()), info);
                        } catch (IOException e) {
                            // apply declares no checked exception, so the IOException is rethrown
                            // as CodeException; being downstream of retryWhen, this error is not
                            // retried and goes to the subscriber's onError.
                            throw new CodeException(e.getMessage());
                        }
                        return info;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    /**
     * stop removes entries from subscribers but not from tasks, so iterating tasks here is not
     * disturbed; clearing tasks afterwards makes the next start build a fresh service.
     */
    public void stopAll() {
        for (ApkDownloadInfo info : tasks) {
            stop(info);
        }
        subscribers.clear();
        tasks.clear();
    }

    public void stop(ApkDownloadInfo info) {
        if (info == null) {
            return;
        }
        // STOP is set before disposing, so progress callbacks already queued on the main thread
        // return without reporting.
        info.setState(DownloadState.STOP);
        info.getListener().onCancel();
        if (subscribers.containsKey(info.getUrl())) {
            DownloadSubscriber subs = subscribers.get(info.getUrl());
            subs.dispose();
            subscribers.remove(info.getUrl());
        }
    }

    /**
     * Writes the response body into the file through a memory map that begins at the info's read
     * length.
     */
    public void writeBodyToFile(ResponseBody responseBody, File file, ApkDownloadInfo info) throws IOException {
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        // With a known total of 5000 and a read length of 2000, the map covers the 3000 bytes at
        // offsets 2000 to 4999; while the total is still 0 the body's own content length is used,
        // and FileChannel.map grows the file if the region passes its end.
        long allLength = info.getCountLength() == 0 ? responseBody.contentLength() : info.getCountLength();
        RandomAccessFile randomAccessFile = null;
        FileChannel channelOut = null;
        try {
        // "rwd" makes each update to the file content be written synchronously to the device.
        randomAccessFile = new RandomAccessFile(file, "rwd");
        channelOut = randomAccessFile.getChannel();
        MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE,
                info.getReadLength(), allLength - info.getReadLength());
        byte[] buffer = new byte[1024 * 8];
        int len;
        while ((len = responseBody.byteStream().read(buffer)) != -1) {
            mappedBuffer.put(buffer, 0, len);
        }
        } finally {
            // Nested finally blocks keep closing the channel and the file even if closing an
            // earlier resource throws.
            try {
                responseBody.byteStream().close();
            } finally {
                try {
                    if (channelOut != null) {
                        channelOut.close();
                    }
                } finally {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                }
            }
        }
    }
}
