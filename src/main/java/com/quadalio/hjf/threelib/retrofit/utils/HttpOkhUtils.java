/*
 * Downloads one URL into dir/fileName asynchronously on the shared OkHttp client and reports
 * progress through a three-method listener. getInstance lazily creates a single instance under the
 * class lock. Network errors, non-2xx responses and write errors all end in onDownloadFailed.
 * Otherwise onDownloading is called once, the body is streamed to disk, and onDownloadSuccess gets
 * the file's absolute path.
 */
package com.quadalio.hjf.threelib.retrofit.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file to dir/fileName; the listener is called on OkHttp's thread.
 */
public class HttpOkhUtils {
    private static HttpOkhUtils instance;

    public static synchronized HttpOkhUtils getInstance() {
        if (instance == null) {
            instance = new HttpOkhUtils();
        }
        return instance;
    }

    public void download(String url, String dir, String fileName, DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        OkHttp3Utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful is true only for codes 200 to 299. For any other code the listener
                // gets the HTTP reason phrase, which can be empty.
                if (!response.isSuccessful()) {
                    listener.onDownloadFailed(response.message());
                    return;
                }
                listener.onDownloading();
                File folder = new File(dir);
                // The mkdirs result is ignored. If the folder cannot be created, opening the
                // FileOutputStream throws and the catch below reports the failure.
                folder.mkdirs();
                File file = new File(folder, fileName);
                // Both streams are closed on every path. An existing file with the same name is
                // overwritten from the start.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    // On a write error, any bytes already written stay in the file and
                    // onDownloadSuccess is not called.
                    listener.onDownloadFailed(e.getMessage());
                    return;
                }
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading();

        void onDownloadFailed(String msg);
    }
}
