/*
 * publish serves an extra version from AppDriver's server only while its Runnable runs. Inside it,
 * the test launches the app, expects the login screen to offer that version with its description,
 * confirms the download and waits it out. It then reads the version text from inside the saved
 * apk.
 */
package com.quadalio.hjf.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.code.haijiefu.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /** Publishes a newer version on the server while the steps run (other tests see none). */
    public static void publish(String versionCode, String desc, Runnable steps) {
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionDesc", desc);
        v.addProperty("isForcedUpgrade", "0");
        v.addProperty("file", "hjf-" + versionCode + ".apk");
        JsonArray channels = new JsonArray();
        JsonObject pub = new JsonObject();
        pub.addProperty("pubChn", "public");
        pub.addProperty("isCheckPass", "1");
        channels.add(pub);
        v.add("versionParamsDTOList", channels);
        JsonArray versions = AppDriver.server().table("appVersions");
        versions.add(v);
        // versions is the table the server reads, so v is served only during steps, and the
        // finally block removes it even when an assertion fails.
        try {
            steps.run();
        } finally {
            versions.remove(v);
        }
    }

    @Test
    public void newVersionIsOfferedOnLoginAndDownloaded() {
        publish("1.1", "修复已知问题", () -> {
            AppDriver app = new AppDriver().launch();
            // The consent dialog may or may not be up at launch, so affirm is tapped only when it
            // is present.
            if (app.dialog() != null && app.dialog().findViewById(R.id.affirm) != null) { // the first-run consent
                app.click(app.dialog().findViewById(R.id.affirm));
            }
            assertEquals(LoginAct.class, app.current.getClass());
            assertTrue(app.screenTexts().contains("检测到新版本:1.1"));
            assertTrue(app.screenTexts().contains("修改内容：\n修复已知问题"));
            app.click(app.dialog().findViewById(R.id.ok_udapter));
            // The file is expected as apk/<versionCode>.apk under the external files folder, not
            // under the hjf-1.1.apk name the server lists.
            File apk = new File(app.current.getExternalFilesDir(""), "apk/1.1.apk");
            // Makes at most 500 passes of 20 ms, about 10 s, idling the main looper each pass so
            // that callbacks posted there run. The loop stops once the file exists and no dialog
            // is left.
            for (int i = 0; i < 500 && (!apk.exists() || app.dialog() != null); i++) { // the download runs on its own client, under a progress dialog
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // If the loop ran out without a file, opening it throws IOException, which is reported
            // below as an AssertionError.
            try (ZipFile zip = new ZipFile(apk)) {
                String text = new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8);
                assertEquals("1.1\n修复已知问题", text);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
