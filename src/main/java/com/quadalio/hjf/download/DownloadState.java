/*
 * Lifecycle states of a download, set by DownloadManager and DownloadSubscriber.
 */
package com.quadalio.hjf.download;

public  enum DownloadState {
    START, DOWN, PAUSE, STOP, ERROR, FINISH;
}
