/*
 * Holds the state of one resumable download: the file url, the base url derived from it for
 * Retrofit, the save path, the total and already-read byte counts, the connect timeout and the
 * current DownloadState. DownloadManager reads the url, base url, timeout and read length to build
 * and resume the request, and stores the built DownloadApi back here. DownloadSubscriber updates
 * the byte counts and the state as progress arrives. The version fields are only stored and
 * returned.
 */
package com.quadalio.hjf.download;

import com.quadalio.hjf.net.download.core.api.DownloadApi;
import com.quadalio.hjf.net.download.core.callback.ProgressCallback;

import java.io.Serializable;

public class ApkDownloadInfo implements Serializable {
    private long countLength;//总字节
    /**
     * Also the resume offset: DownloadManager sends it as the start of the requested byte range
     * and as the file position where writing begins.
     */
    private long readLength;//已下载字节

    private String url;
    private String baseUrl;
    private String savePath;
    private String version;
    private String version_desc;

    /**
     * Measured in seconds, since DownloadManager passes it with TimeUnit.SECONDS;
     * setConnectionTime replaces it per instance.
     */
    private int DEFAULT_TIMEOUT = 6;//连接超时时间

    /**
     * Set by DownloadManager on the first start, so a later start of the same info can reuse it.
     */
    private DownloadApi service;
    private ProgressCallback listener;
    private DownloadState state;

    public ApkDownloadInfo(String url){
        setUrl(url);
        setBaseUrl(getBasUrl(url));
    }

    public ApkDownloadInfo(String url, ProgressCallback listener) {
        setUrl(url);
        setBaseUrl(getBasUrl(url));
        setListener(listener);
    }

    // Keeps the scheme and host part of the url up to and including the first '/'
    protected String getBasUrl(String url) {
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getConnectionTime() {
        return DEFAULT_TIMEOUT;
    }

    public long getCountLength() {
        return countLength;
    }

    public ProgressCallback getListener() {
        return listener;
    }

    public long getReadLength() {
        return readLength;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadApi getService() {
        return service;
    }

    public DownloadState getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setConnectionTime(int time) {
        this.DEFAULT_TIMEOUT = time;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }


    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setService(DownloadApi service) {
        this.service = service;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }
}
