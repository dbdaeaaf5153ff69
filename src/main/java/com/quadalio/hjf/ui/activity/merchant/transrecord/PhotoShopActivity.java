/*
 * Lets the user photograph a receipt for one transaction and attach it. Tapping the photo checks
 * camera permission, asks with code 201 if needed, and retries from onRequestPermissionsResult; it
 * then starts the camera and keeps the returned path. onActivityResult turns the picture into a
 * Base64 string and enables submit. Submit runs a chain where each step starts the next from its
 * success callback: requestToken, then uploadPhoto with that token, then submitCash with the
 * server's new file name, which closes the screen with RESULT_OK; the back button closes it with
 * result 102.
 */
package com.quadalio.hjf.ui.activity.merchant.transrecord;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quadalio.hjf.common.base.AppConfig;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.PhotoFileUpload;
import com.quadalio.hjf.common.bean.Token;
import com.quadalio.hjf.common.bean.TransactionQuery;
import com.quadalio.hjf.util.BitmapUtils;
import com.quadalio.hjf.util.CameraCaptureUtils;
import com.quadalio.hjf.util.DesCipherUtils;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.util.permission.PermissionHelper;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.view.DebouncedClickListener;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:
 * D0小票上传功能
 */
public class PhotoShopActivity extends BaseActivity implements View.OnClickListener{
    TopView topView;
    TextView tixianUsable;
    ImageView photoImage;
    Button submitButton;
    private TransactionQuery transactionQuery;
    /**
     * photoPath is stored when the camera is launched and read back in onActivityResult;
     * imageBase64 is produced there from the captured bitmap and is what uploadPhoto sends.
     */
    private String photoPath,imageBase64;
    
    private PermissionHelper permissionHelper;
    
    /**
     * One debounced listener serves both views: tapping the photo starts the camera, and tapping
     * submit starts the token, upload and submit chain.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()){
                case R.id.click_photoshop:
                    openCamera();
                    break;
                case R.id.bt_photoshop:
                    requestToken();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_shop);
        permissionHelper = new PermissionHelper(this);
        // The transaction arrives as the serializable extra "listObject"; its amount is shown at
        // once, and its rrn, date and amount are sent later by submitCash.
        transactionQuery = (TransactionQuery) getIntent().getSerializableExtra("listObject");
        topView = (TopView) findViewById(R.id.top_view);
        tixianUsable = (TextView) findViewById(R.id.tv_d0_tixian_usable);
        photoImage = (ImageView) findViewById(R.id.click_photoshop);
        submitButton = (Button) findViewById(R.id.bt_photoshop);
        photoImage.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // The top bar's back click lands in onClick below, which returns result 102.
        topView.setOnclick(this);
        tixianUsable.setText(transactionQuery.getTransAmount());
    }

    /**
     *  提交小票
     * @param fileName
     */
    private void submitCash(String fileName){
        // Last step of the chain records the uploaded file name against the transaction. A
        // non-empty name shows an upload toast and ends the screen with RESULT_OK; an empty name
        // only shows a settlement toast and stays. The spinner is hidden in onComplete or onError.
        showProgress();
        Map<String,String> map = new HashMap<>();
        map.put("rrn",transactionQuery.getRrn());
        map.put("transDate",transactionQuery.getTransDate());
        map.put("fileName",fileName);
        // Appending "" turns the amount into a string whatever type getTransAmount returns.
        map.put("amount",transactionQuery.getTransAmount()+"");
        addDisposable(NetWorks.Cash(map, new CommDataObserver<CommonData>(this) {
            @Override
            public void onSuccess(CommonData data) {
                if (data.isSuccess()) {
                    if (StringUtils.isEmpty(fileName)){
                        showToast("结算成功！");
                    }else {
                        showToast("上传成功！");
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
            }
        }));
    }
    
    /**
     * 获取TOKEN
     */
    private void requestToken() {
        // First step after submit fetches a token of type "31" and hands it straight to
        // uploadPhoto; on a server-side error the spinner is hidden here because the chain stops.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("tokenType", "31");
        // The sign is the MD5 of the cached config value with "31" appended, so it has to change
        // together with the token type above.
        map.put("sign", DesCipherUtils.md5(AppConfig.getCachedValue()+"31"));
        addDisposable(NetWorks.GetToken(map, new CommDataObserver<Token>(this,false,true) {
            @Override
            public void onSuccess(Token token) {
                uploadPhoto(token.getToken());
            }

            @Override
            public void onErrorOprate(CommonData data) {
                super.onErrorOprate(data);
                hideProgress();
            }
        }));
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(String token) {
        // Sends the captured photo as Base64 under a fixed name and type; the new file name the
        // server returns is passed to submitCash.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("fileBase64", imageBase64);
        map.put("fileOrigName", "small.jpg");
        map.put("fileType", "jpg");

        addDisposable(NetWorks.UploadFile(map, new CommDataObserver<PhotoFileUpload>(PhotoShopActivity.this) {
            @Override
            public void onSuccess(final PhotoFileUpload photoFileUpload) {
                submitCash(photoFileUpload.getFileNewName());
            }
        }));
    }

    //调起相机权限
    @TargetApi(Build.VERSION_CODES.M)
    private void openCamera() {
        try {
            // Without camera permission the request is made with code 201 and the method returns;
            // the camera starts later only if the permission callback calls back in.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(permissionHelper.cameraPermissions, 201);
                return;
            }
            // The returned path is kept in photoPath for onActivityResult.
            photoPath = CameraCaptureUtils.captureImage(this,2);
        }catch (Exception e){
            // Any exception while checking or launching is reported as a missing camera
            // permission.
            showToast("请设置访问相机的权限！");
        }

    }
                        
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only a helper result of 2 retries the camera; every other result is ignored here.
        int res = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults);
        switch (res) {
            case 2:
                openCamera();
                break;

            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; requestCode is not checked, so any OK result is handled
        // as the camera's.
        if (resultCode != RESULT_OK){
            return;
        }
        // Submission becomes possible once a photo result has come back.
        submitButton.setEnabled(true);
        Bitmap bitmap = null;
        // With no "data" bitmap extra, the picture is loaded from the path saved in openCamera.
        // Otherwise the bitmap under "data" is used.
        if (data == null || data.getExtras() == null || !(data.getExtras().get("data") instanceof Bitmap)){
            bitmap = BitmapUtils.loadBitmap(photoPath);
        }else {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        
        // A null bitmap leaves imageBase64 as it was and asks the user to check file read/write
        // permission.
        if (bitmap != null) {
            imageBase64 = BitmapUtils.compressToBase64(bitmap);
            photoImage.setImageBitmap(bitmap);
        }else {
            showToast("请检查是否开启读写文件权限！");
        }
        
    }

    @Override
    public void onClick(View v) {
        // Back returns result 102, which differs from the RESULT_OK set after a successful upload.
        if (v.getId() == R.id.back){
            setResult(102);
            finish();
        }
    }
}
