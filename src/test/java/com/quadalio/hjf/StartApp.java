/*
 * Runs one launch of the app and records what the user would see. AppDriver.launch brings the app
 * to rest, then the current activity's name and visible texts go to standard output. draw renders
 * the screen, with any showing dialog, into a PNG.
 */
package com.quadalio.hjf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start: the server stand-in on 127.0.0.1, then the manifest's launcher under
 * Robolectric until the app waits for the user. Prints the screen's activity and texts and
 * writes target/screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().launch();
        System.out.println("server: " + System.getProperty("hjf.server.url"));
        System.out.println("screen: " + app.current.getClass().getName());
        for (String t : app.screenTexts()) {
            System.out.println("  " + t);
        }
        // The png system property overrides the output path.
        String out = System.getProperty("png", "target/screen.png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            draw(app).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("picture: " + out);
    }

    static Bitmap draw(AppDriver app) {
        View root = app.current.getWindow().getDecorView();
        // At least 1×1, since a bitmap can't have zero width or height and a window that was never
        // laid out measures 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = app.dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // Dims the screen with a translucent black, then draws the dialog centred: a 1080 px
            // screen with an 800 px dialog gives a left offset of 140. save and restore keep the
            // shift off later drawing.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
