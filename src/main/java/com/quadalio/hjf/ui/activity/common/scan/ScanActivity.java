/*
 * Lets the user pick a gallery image, decodes any QR code or barcode in it, and returns the text
 * to the caller. The button starts the system picker. onActivityResult turns the returned Uri into
 * a path through UriUtils, loads it with BitmapUtils and runs decode. Only a successful decode
 * sets RESULT_OK and finishes; otherwise a toast is shown and the screen stays open for another
 * try.
 */
package com.quadalio.hjf.ui.activity.common.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.util.BitmapUtils;
import com.code.haijiefu.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code or barcode from a picture the user picks and returns its text under "barCode".
 */
public class ScanActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult to tell the album pick apart from other results.
     */
    private static final int REQUEST_ALBUM = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        findViewById(R.id.btn_album).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other requests or a missing Intent return silently and leave the screen
        // open.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        // decode returns null for a null bitmap, so a load that yields no bitmap ends in the same
        // toast below.
        String barCode = decode(BitmapUtils.loadBitmap(UriUtils.getPath(this, data.getData())));
        if (barCode == null) {
            showToast("未识别到二维码或条形码");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("barCode", barCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Static, so it works without this activity. It returns null for a null bitmap or when no
     * supported code is found.
     */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the ARGB pixels with a stride equal to the width, the flat layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching, which suits a single still image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // HybridBinarizer thresholds in local blocks, which copes with uneven lighting in
            // photos.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
