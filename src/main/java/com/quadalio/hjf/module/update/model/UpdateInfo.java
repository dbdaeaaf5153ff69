/*
 * Adds no state; the URL goes straight to ApkDownloadInfo.
 */
package com.quadalio.hjf.module.update.model;

import com.quadalio.hjf.download.ApkDownloadInfo;

public class UpdateInfo extends ApkDownloadInfo {
    public UpdateInfo(String url) {
        super(url);
    }
}
