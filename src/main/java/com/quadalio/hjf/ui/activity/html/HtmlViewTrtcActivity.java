/*
 * Hosts a face-verification web page in a WebView and handles the camera and microphone
 * permissions that the page's chrome client needs. initViews loads the URL from the "url" intent
 * extra, binds the WebView to the TrtcManager singleton and installs a PermissionWebChromeClient
 * built with this activity. The two public request methods check both permissions and report
 * success back to the chrome client; on API 23 and up they ask the system for both under request
 * code 12 or 10. onRequestPermissionsResult turns a denial into a settings prompt or an exit from
 * verification, and onActivityResult re-runs the matching request once the settings screen
 * returns.
 */
package com.quadalio.hjf.ui.activity.html;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.util.LogUtil;
import com.quadalio.hjf.util.PermissionWebChromeClient;
import com.quadalio.hjf.util.TrtcManager;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.ui.view.TopView;
import com.quadalio.hjf.ui.view.dialog.InfoDialog;
import com.code.haijiefu.R;

public class HtmlViewTrtcActivity extends BaseActivity
    implements View.OnClickListener{
    private static final String TAG = "HtmlViewTrtcActivity";
    private LinearLayout contentContainer;
    private WebView webView;
    /**
     * Set once in initViews; both request methods and onRequestPermissionsResult call back into
     * it, so none of them may run before onCreate has finished.
     */
    private PermissionWebChromeClient chromeClient;
    /**
     * Holds the isVideo value from the last requestCameraAndRecordPermissionsWithFlag call so the
     * code-10 result handlers can pass the same value to onPermissionsGranted after the system
     * dialog closes.
     */
    private boolean cameraRequestFlag;

    /**
     * Shows a short toast and asks TrtcManager to end the face verification; the activity itself
     * is not finished here.
     */
    private void showPermissionDeniedAndExit() {
        Toast.makeText(HtmlViewTrtcActivity.this, "用户拒绝了权限,退出刷脸", Toast.LENGTH_SHORT).show();
        TrtcManager.getInstance().exitFaceVerify();
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED for one permission. From API 23 it asks
     * ContextCompat, which sees runtime grants; below 23 it asks the package manager whether this
     * package holds the permission.
     */
    private int checkPermissionState(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(HtmlViewTrtcActivity.this, permission);
            LogUtil.debug(TAG, "checkSdkPermission >=23 " + result + " permission=" + permission);
            return result;
        } else {
            int state = getPackageManager().checkPermission(permission, getPackageName());
            LogUtil.debug(TAG, "checkSdkPermission <23 =" + state + " permission=" + permission);
            return state;
        }
    }

    /**
     * Opens this app's system details page so the user can switch permissions on. The request code
     * returns through onActivityResult, which re-runs the matching check; if no activity resolves
     * the intent, nothing starts and no result arrives.
     */
    private void openAppSettings(int requestCode) {
        Uri packageURI = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo != null) {
            startActivityForResult(intent, requestCode);
        }
    }


    private void initViews() {
        // Null when the caller set no "url" extra, and it is passed to loadUrl unchanged.
        String url = getIntent().getStringExtra("url");
        TopView topView = findViewById(R.id.top_view);
        topView.setTitleText("意愿核身");
        contentContainer = findViewById(R.id.ll_layout);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is created with the application context and added in code rather than
        // inflated, so onDestroy has to detach and destroy it itself.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        contentContainer.addView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.warn("HtmlViewTrtcActivity","webview访问网址ssl证书无效！询问客户");
                // Any certificate error cancels the load, so a page with an invalid certificate is
                // never shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request) {
                view.getUrl();
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Kept in a field because every permission path below reports its outcome to this client.
        chromeClient = new PermissionWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        // Runs before loadUrl, so the binding is in place by the time the page starts loading.
        TrtcManager.getInstance().bindWebView(webView, getApplicationContext());

        webView.loadUrl(url);
    }

    /**
     * Every denial path and the pre-23 path reach the settings dialog through here, carrying the
     * request code that later picks the retry in onActivityResult.
     */
    private void showPermissionSettingsPrompt(final int requestCode) {
        showPermissionSettingsDialog(requestCode);
    }


    /**
     * Cancel ends face verification; confirm opens app settings under requestCode. For example, 12
     * leads back to requestCameraAndRecordPermissions once the settings screen closes.
     */
    private void showPermissionSettingsDialog(final int requestCode) {
        DialogUtils.showMessageDialog(this, "权限申请提示", "请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！", "取消", "确定", new InfoDialog.InfoListener() {
            @Override
            public void onCancel() {
                TrtcManager.getInstance().exitFaceVerify();
            }

            @Override
            public void onAffirm() {
                openAppSettings(requestCode);
            }
        });
    }

    /**
     * Request-code-12 flow. If camera and audio are both granted it calls
     * onVerifyPermissionsGranted at once. Otherwise, on API 23 and up it asks for both together;
     * below 23, where runtime requests do not exist, it shows the settings dialog instead.
     */
    public void requestCameraAndRecordPermissions() {
        if (checkPermissionState(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            && checkPermissionState(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            LogUtil.debug(TAG, "checkSelfPermission true");
            chromeClient.onVerifyPermissionsGranted();
        } else {
            LogUtil.debug(TAG, "checkSelfPermission false");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The rationale flags only change the log line: both branches make the same
                // request with code 12.
                boolean isShowPermissionsA = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);
                boolean isShowPermissionsL = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO);

               if (isShowPermissionsA || isShowPermissionsL) {
                    LogUtil.debug(TAG, "shouldShowRequestPermissionRationale true");
                    String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO
                    };
                    ActivityCompat.requestPermissions(this, permissions,
                        12);
                } else {
                    LogUtil.debug(TAG, "shouldShowRequestPermissionRationale false");
                    String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions(this, permissions,
                        12);
                }
            } else {
                // Below API 23 permissions cannot be requested at runtime, so the user can only
                // grant them in settings.
                showPermissionSettingsPrompt(12);
            }
        }
    }

    /**
     * Same flow as requestCameraAndRecordPermissions, but uses code 10 and reports isVideo.
     * Returning from settings re-runs this with the stored cameraRequestFlag, so isVideo is kept.
     */
    public void requestCameraAndRecordPermissionsWithFlag(boolean isVideo) {
        LogUtil.debug(TAG, "requestCameraAndSomePermissionsNew");
        // Stored before the check so that a later code-10 permission result passes this same value
        // on.
        this.cameraRequestFlag = isVideo;
        if (checkPermissionState(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            && checkPermissionState(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            chromeClient.onPermissionsGranted(isVideo);
        } else {
            LogUtil.debug(TAG, "checkSelfPermissionNew false");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isShowPermissionsA = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);
                boolean isShowPermissionsL = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO);
                // As in the code-12 flow, the rationale flags only pick the log line; both
                // branches request the same pair with code 10.
                if (isShowPermissionsA || isShowPermissionsL) {
                    LogUtil.debug(TAG, "shouldShowRequestPermissionRationale true");
                    ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},
                        10);
                } else {
                    LogUtil.debug(TAG, "shouldShowRequestPermissionRationale false");
                    ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},
                        10);
                }
            } else {
                showPermissionSettingsPrompt(10);
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.debug(TAG, "onActivityResult --------" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results for code 17 are handed to TrtcManager.handleActivityResult.
        if (requestCode == 17) {
            LogUtil.debug(TAG, "onActivityResult recordVideo");
            boolean isRefresh = TrtcManager.getInstance().handleActivityResult(requestCode, resultCode, data);
            if(isRefresh){
                return;
            }

        } else if (requestCode == 12) {
            // Back from app settings for code 12. The whole check runs again, so a permission now
            // granted leads to onVerifyPermissionsGranted, and one still missing leads to another
            // request or prompt.
            LogUtil.debug(TAG, "onActivityResult willface cameraAndRecord");
            requestCameraAndRecordPermissions();
        } else if (requestCode == 10) {
            LogUtil.debug(TAG, "onActivityResult cameraAndSome");
            // Replays the code-10 flow with the isVideo value stored by the first call.
            requestCameraAndRecordPermissionsWithFlag(cameraRequestFlag);
        }
    }


    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when the WebView has
        // nothing left to go back to.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // Mirrors onBackPressed for the view with id back; clicks on any other id are ignored.
        int id=v.getId();
        if(id==R.id.back){
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_view);
        // initViews must follow setContentView because it looks up top_view and ll_layout in this
        // layout.
        initViews();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        // Results come in the order requested, so index 0 is CAMERA and index 1 is RECORD_AUDIO.
        // An empty result array, as after an interrupted request, does nothing.
        if (requestCode == 10) {
            if (grantResults.length > 0) {
                // 相机权限有没有被允许
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 录制权限有没有被允许
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        LogUtil.debug(TAG, "PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED ");
                        chromeClient.onPermissionsGranted(cameraRequestFlag);
                    } else {
                        // After a denial, a false rationale flag means the system dialog will not
                        // be shown again, so only the settings screen can grant the permission. A
                        // true flag is a plain denial, which ends verification.
                        boolean isShowPermissionsL = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO);
                        // 当前false就意味要弹dialog引导用户去设置界面打开权限
                        if (!isShowPermissionsL) {
                            Toast.makeText(this, "请前往设置->应用->权限中打开录制权限，否则功能无法正常运行", Toast.LENGTH_LONG).show();
                            showPermissionSettingsPrompt(10);
                        } else {
                            LogUtil.debug(TAG, "onRequestPermissionsResult  record deny");
                            showPermissionDeniedAndExit();
                        }
                    }
                } else {
                    // Camera denied: the same rule as for audio, with the settings retry under
                    // code 10.
                    boolean isShowPermissionsL = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA);
                    // 当前false就意味要弹dialog引导用户去设置界面打开权限
                    if (!isShowPermissionsL) {
                        Toast.makeText(this, "请前往设置->应用->权限中打开相机权限，否则功能无法正常运行", Toast.LENGTH_LONG).show();
                        showPermissionSettingsPrompt(10);
                    } else {
                        LogUtil.debug(TAG, "onRequestPermissionsResult  camera deny");
                        showPermissionDeniedAndExit();
                    }
                }
            }
        } else if (requestCode == 12) {
            // Same handling as code 10, except that success goes to onVerifyPermissionsGranted and
            // the settings retry uses code 12.
            if (grantResults.length > 0) {
                // 相机权限有没有被允许
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 录制权限有没有被允许
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        LogUtil.debug(TAG, "PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED ");
                        chromeClient.onVerifyPermissionsGranted();
                    } else {
                        boolean isShowPermissionsL = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO);
                        // 当前false就意味要弹dialog引导用户去设置界面打开权限
                        if (!isShowPermissionsL) {
                            Toast.makeText(this, "请前往设置->应用->权限中打开录制权限，否则功能无法正常运行", Toast.LENGTH_LONG).show();
                            showPermissionSettingsPrompt(12);
                        } else {
                            LogUtil.debug(TAG, "onRequestPermissionsResult  record deny");
                            showPermissionDeniedAndExit();
                        }
                    }
                } else {
                    boolean isShowPermissionsL = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA);
                    // 当前false就意味要弹dialog引导用户去设置界面打开权限
                    if (!isShowPermissionsL) {
                        Toast.makeText(this, "请前往设置->应用->权限中打开相机权限，否则功能无法正常运行", Toast.LENGTH_LONG).show();
                        showPermissionSettingsPrompt(12);
                    } else {
                        LogUtil.debug(TAG, "onRequestPermissionsResult  camera deny");
                        showPermissionDeniedAndExit();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading empty content and clearing history stops the current page. The view is then
            // removed from its parent, because a WebView must be detached before destroy is
            // called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Cleared so the null check keeps this teardown from running twice.
            webView = null;
        }
        super.onDestroy();
    }
}
