/*
 * Keeps at most one pending camera/microphone request and one pending video upload of the web page
 * in its shared instance. The WebView side stores them with setPermissionRequest and
 * setVideoCallback. grantPermissionRequest, handleActivityResult or exitFaceVerify then answers
 * each one once and clears it, so a later call finds nothing to answer. openVideo and
 * handleActivityResult meet on request code 17, which the host activity has to pass through from
 * its activity result.
 */
package com.quadalio.hjf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Bridges the face verification web page to the device: the page's camera/microphone request
 * (live video mode) and its video upload (recorded video mode, request code 17).
 */
public class TrtcManager {
    private static final TrtcManager INSTANCE = new TrtcManager();
    private PermissionRequest permissionRequest;
    private ValueCallback<Uri[]> videoCallback;

    public static TrtcManager getInstance() {
        return INSTANCE;
    }

    public void bindWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page's media start playing without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public void setPermissionRequest(PermissionRequest request) {
        permissionRequest = request;
    }

    public void grantPermissionRequest() {
        if (permissionRequest != null) {
            // Grants exactly the resources the page asked for, then forgets the request so it
            // can't be granted twice.
            permissionRequest.grant(permissionRequest.getResources());
            permissionRequest = null;
        }
    }

    public void setVideoCallback(ValueCallback<Uri[]> callback) {
        videoCallback = callback;
    }

    /**
     * Records a video with the camera, or, when isVideo is false, lets the user pick one.
     */
    public void openVideo(Activity activity, boolean isVideo) {
        Intent intent = isVideo ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            : new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
        activity.startActivityForResult(intent, 17);
    }

    /**
     * Hands the recorded video to the page. Returns true when a pending upload took the result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 17 || videoCallback == null) {
            return false;
        }
        // A cancelled pick or a result without data gives null, which still answers the page so
        // its pending upload ends.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        videoCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared after answering, so a second result with code 17 returns false and the callback
        // is never called twice.
        videoCallback = null;
        return true;
    }

    /**
     * Ends verification: the page's pending camera request is denied and its upload gets nothing.
     */
    public void exitFaceVerify() {
        if (permissionRequest != null) {
            permissionRequest.deny();
            permissionRequest = null;
        }
        if (videoCallback != null) {
            videoCallback.onReceiveValue(null);
            videoCallback = null;
        }
    }
}
