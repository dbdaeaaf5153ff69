/* Stand-in for the Baidu face liveness SDK, a camera device SDK not served here. */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Shows a plain capture screen. With no camera on this host, a placeholder face is handed over
 * through onLivenessCompletion a second after the screen resumes.
 */
public class FaceLivenessActivity extends Activity {
    protected boolean mIsCompletion = false;
    protected boolean mIsShowDialog = false;
    protected View mViewBg;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDetectTask = this::onDetectFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        TextView tips = new TextView(this);
        tips.setText("请将脸移入取景框");
        tips.setGravity(Gravity.CENTER);
        root.addView(tips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0x99000000);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsShowDialog && !mIsCompletion) {
            // No camera detection or liveness actions run, whatever the config's liveness list
            // says. This one delayed task stands for the whole check, and once it has completed,
            // later resumes schedule nothing.
            mHandler.postDelayed(mDetectTask, 1000);
        }
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacks(mDetectTask);
        super.onPause();
    }

    private void onDetectFinished() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // The face sent on is drawn, not captured: a grey oval on a light grey frame of the
        // config's crop size, 480 by 640 by default, sent as one JPEG.
        Bitmap bitmap = Bitmap.createBitmap(config.getCropWidth(), config.getCropHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        canvas.drawOval(bitmap.getWidth() * 0.2f, bitmap.getHeight() * 0.15f,
            bitmap.getWidth() * 0.8f, bitmap.getHeight() * 0.75f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        ImageInfo image = new ImageInfo(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        // Keys carry the frame's score as their third "_" part.
        HashMap<String, ImageInfo> cropMap = new HashMap<>();
        cropMap.put("bestCropImage_0_1.0", image);
        HashMap<String, ImageInfo> srcMap = new HashMap<>();
        srcMap.put("bestSrcImage_0_1.0", image);
        mIsCompletion = true;
        onLivenessCompletion(FaceStatusNewEnum.OK, "", cropMap, srcMap, 0);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
    }
}
