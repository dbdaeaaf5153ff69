/*
 * Launches the system camera so that it writes a JPEG into a new temporary file in the app's
 * external pictures directory, and returns that file's absolute path. The caller keeps the path
 * and reads the photo when its onActivityResult gets the same request code. The result intent is
 * not needed because EXTRA_OUTPUT fixes where the image goes.
 */
package com.quadalio.hjf.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class CameraCaptureUtils {

    /**
     * @param activity 当前Activity
     * @param type     请求码
     * @return temporary picture path
     */
    public static String captureImage(Activity activity, int type) {
        // 指定摄像机拍摄照片存储地址。拍照成功后会调用该Activity 的onActivityResult方法
        Intent mediaCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File tmpFile;
        try {
            // 创建临时文件
            tmpFile = File.createTempFile("temppic", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));

            String temPath = tmpFile.getAbsolutePath();
            // 创建临时文件的Uri
            Uri mediaCaptureUri = Uri.fromFile(tmpFile);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // uri自定义格式文件名：+ ".fileProvider"
                mediaCaptureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", tmpFile);
                LogUtil.log("打开相机时的图片地址:" + mediaCaptureUri.getPath());
            }

            mediaCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaCaptureUri);

            // These extras are plain string keys, not MediaStore constants, so camera apps are
            // free to ignore them.
            mediaCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
            mediaCaptureIntent.putExtra("autofocus", true);
            mediaCaptureIntent.putExtra("fullScreen", false);
            mediaCaptureIntent.putExtra("showActionIcons", false);
            activity.startActivityForResult(mediaCaptureIntent, type);

            return temPath;
        } catch (IOException e) {
            // If the temp file cannot be created, no camera is launched and no path is returned;
            // the failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
