/*
 * Checks runtime permissions and interprets permission request results for an Activity.
 * hasDeniedPermission tells a caller whether a request is needed. After the system answers,
 * handlePermissionResult reports whether all were granted, whether asking again is possible, or
 * whether it showed a dialog that leads the user to the app's system settings page. The public
 * arrays are ready-made permission groups to pass in.
 */
package com.quadalio.hjf.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quadalio.hjf.util.ToastUtils;

public class PermissionHelper {

    public String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    public String[] cameraStoragePermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public String[] phonePermissions = new String[]{Manifest.permission.CALL_PHONE};

    private final Context context;

    public PermissionHelper(Context aContext) {
        // Keeps the application context, so the helper does not hold on to the passed Activity or
        // other short-lived Context.
        context = aContext.getApplicationContext();
    }

    private boolean isPermissionDenied(String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_DENIED;
    }

    private void skipSystemPermissionSetting(Activity activity) {
        // Opens this app's details page in system settings, identified by a package Uri.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * The negative button and cancelling the dialog both show this same toast hint.
     */
    private void showNegativeHint(DialogInterface dialog, int which) {
        ToastUtils.show(context, "请打开相关权限以进行下一步");
    }

    private void showCancelHint(DialogInterface dialog) {
        ToastUtils.show(context, "请打开相关权限以进行下一步");
    }

    /**
     * @return
     *              0 if a permission was permanently denied and the settings dialog was shown
     *              1 if a permission was denied but may be requested again
     *              2 if all permissions were granted
     */
    public int handlePermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Stops at the first denied entry; empty results fall through to return 2.
        int index = 0;
        while (index < grantResults.length) {
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                // A false rationale after a denial is how Android signals that the request will
                // not be shown again, such as after "don't ask again", so only the settings page
                // can grant it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {
                    new AlertDialog.Builder(activity)
                            .setMessage("【需要获取您开启文件读取或相机等相关权限，为了不影响您的使用需要您手动授权】\r\n")
                            .setPositiveButton("去授权", (dialog, which) -> skipSystemPermissionSetting(activity))
                            .setNegativeButton("取消", (dialog, which) -> showNegativeHint(dialog, which))
                            .setOnCancelListener(dialog -> showCancelHint(dialog)).show();
                    return 0;
                }
                return 1;
            }
            ++index;
        }
        return 2;
    }

    /**
     * check if permissions
     * @return
     *              true if there is any permission is denied
     *              false if there is no permission is denied
     */
    public boolean hasDeniedPermission(String ... permissions) {
        // Returns at the first denied permission; with no arguments the result is false.
        boolean hasDeniedPermission = false;
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                hasDeniedPermission = true;
                break;
            }
        }
        return hasDeniedPermission;
    }
}
