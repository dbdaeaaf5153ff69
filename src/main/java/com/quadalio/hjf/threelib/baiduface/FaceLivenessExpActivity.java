/*
 * Extends the face liveness screen so that it hands a captured face back to the screen that
 * started it. When liveness finishes with OK and mIsCompletion is set, the highest-scoring image
 * in imageMap is stored through IntentUtils, and the activity finishes with RESULT_OK. On a
 * detection timeout it shows the background view and a dialog that either goes back with
 * RESULT_CANCELED or retries. While that dialog is open, mIsShowDialog is true and onPause() has
 * been called; choosing to retry hides the background and calls onResume().
 */
package com.quadalio.hjf.threelib.baiduface;

import android.os.Bundle;
import android.view.View;

import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.ui.view.dialog.InfoDialog;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String base64ImageBestFrame,
                                   HashMap<String, ImageInfo> base64ImageMap,
                                   HashMap<String, ImageInfo> imageMap, int
                                           actionScore) {
        // The base class handles completion first; only then is the result chosen from the status.
        super.onLivenessCompletion(status, base64ImageBestFrame, base64ImageMap, imageMap, actionScore);
        // 检测成功时返回最佳人脸；超时则提示是否重新采集
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            returnBestFace(base64ImageMap,imageMap);
        } else if (status==FaceStatusNewEnum.DetectRemindCodeTimeout){
            if (mViewBg!=null){
                mViewBg.setVisibility(View.VISIBLE);
            }
            showLivenessErrorDialog(status, base64ImageBestFrame);

        }

    }

    /**
     * Sorts the imageMap entries by the score held in each key and keeps the base64 of the top
     * entry; base64ImageMap takes no part in the choice.
     */
    private void returnBestFace(HashMap<String, ImageInfo> base64ImageMap, HashMap<String, ImageInfo> imageMap){
        String bestKey = null;
        // If imageMap is null or empty, bestKey stays null, yet null is still stored and the
        // activity still finishes with RESULT_OK.
        if (imageMap != null && imageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(imageMap.entrySet());
            // 按 key 中第三段的分数降序排列
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    // A key must split on "_" into at least three parts, with the third part
                    // numeric; otherwise it throws ArrayIndexOutOfBoundsException or
                    // NumberFormatException. For "x_y_0.9" against "x_y_0.7", 0.7.compareTo(0.9)
                    // is negative, so the 0.9 entry sorts first.
                    String[] bestFaceKey1 = o1.getKey().split("_");
                    String[] bestFaceKey2 = o2.getKey().split("_");
                    Float bestFaceScore1 = Float.valueOf(bestFaceKey1[2]);
                    Float bestFaceScore2 = Float.valueOf(bestFaceKey2[2]);
                    return bestFaceScore2.compareTo(bestFaceScore1);
                }
            });
            // After the descending sort, index 0 holds the highest score.
            ImageInfo value = list.get(0).getValue();
            bestKey = value.getBase64();
        }
        // The image is passed through the IntentUtils instance, not an Intent extra; setResult
        // carries only the result code.
        IntentUtils.getInstance().setBitmap(bestKey);
        setResult(RESULT_OK);
        finish();
    }

    private void showLivenessErrorDialog(FaceStatusNewEnum status, String base64ImageBestFrame) {
        // The message shows the status followed by the best-frame string. The buttons are "back"
        // (onCancel) and "capture again" (onAffirm).
        DialogUtils.showMessageDialog(this, "提示", status + "\n" + base64ImageBestFrame, "返回", "重新采集", new InfoDialog.InfoListener() {
            @Override
            public void onCancel() {
                // Going back reports RESULT_CANCELED, so the result code tells a cancel from a
                // success.
                FaceLivenessExpActivity.this.mIsShowDialog = false;
                FaceLivenessExpActivity.this.setResult(RESULT_CANCELED);
                FaceLivenessExpActivity.this.finish();
            }


            @Override
            public void onAffirm() {
                FaceLivenessExpActivity.this.mIsShowDialog = false;
                View view = FaceLivenessExpActivity.this.mViewBg;
                if (view!=null){
                    view.setVisibility(View.GONE);
                }
                // onResume() is called directly here so that the capture starts again without the
                // activity being recreated.
                FaceLivenessExpActivity.this.onResume();
            }
        });
        // mIsShowDialog is set to true and onPause() is called while the dialog is open; both
        // buttons set it back to false.
        mIsShowDialog = true;
        onPause();
    }


    @Override
    public void finish() {
        super.finish();
    }
}
