package com.quadalio.hjf.util;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadalio.hjf.ui.activity.html.HtmlViewTrtcActivity;

/**
 * Passes the face verification page's camera/microphone needs to the hosting activity, which asks
 * for the runtime permissions and reports back through the two onXxxGranted calls.
 */
public class PermissionWebChromeClient extends WebChromeClient {
    private final HtmlViewTrtcActivity activity;

    public PermissionWebChromeClient(HtmlViewTrtcActivity activity) {
        this.activity = activity;
    }

    /** Live video mode: the page asks for camera and microphone. */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        TrtcManager.getInstance().setPermissionRequest(request);
        activity.requestCameraAndRecordPermissions();
    }

    /** Recorded video mode: the page asks for a video file; a capture request records one. */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        TrtcManager.getInstance().setVideoCallback(filePathCallback);
        activity.requestCameraAndRecordPermissionsWithFlag(fileChooserParams.isCaptureEnabled());
        return true;
    }

    public void onVerifyPermissionsGranted() {
        TrtcManager.getInstance().grantPermissionRequest();
    }

    public void onPermissionsGranted(boolean isVideo) {
        TrtcManager.getInstance().openVideo(activity, isVideo);
    }
}
