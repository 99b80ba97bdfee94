/*
 * Downloads a URL into a file through one shared OkHttp client and reports to a DownloadListener.
 * onStart runs on the caller's thread before the request is queued. While bytes are written,
 * progress is reported in whole percents. The download then ends with onFinish and the file, or
 * with onFail and a message.
 */
package com.obnedor.nei.com.Utils;

import com.obnedor.nei.com.Provider.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownLoadUtil {

    /**
     * Shared by every download, so all requests use one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Streams url into path on OkHttp's worker thread. onProgress, onFinish and onFail are called
     * on that thread; a failed download leaves no file behind.
     */
    public static void download(String url, final String path, final DownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // A URL that OkHttp cannot parse fails at once, and onStart is never called.
            listener.onFail("下载地址错误");
            return;
        }
        listener.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e.getMessage() == null ? "下载失败" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                try (ResponseBody body = response.body()) {
                    // A non-2xx status fails with the code appended, before any file is created.
                    // The enclosing try still closes the body.
                    if (!response.isSuccessful() || body == null) {
                        listener.onFail("下载失败：" + response.code());
                        return;
                    }
                    // getParentFile is null for a bare file name, so no folder is made then.
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, and progress is then
                    // never reported.
                    long total = body.contentLength();
                    long read = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            read += len;
                            // read is a long, so read * 100 does not overflow on large files. For
                            // example, 512 of 2048 bytes gives 25.
                            int progress = total > 0 ? (int) (read * 100 / total) : -1;
                            // Reports each percent once, even when several buffer reads leave it
                            // unchanged.
                            if (progress >= 0 && progress != last) {
                                last = progress;
                                listener.onProgress(progress);
                            }
                        }
                    }
                    // Reached only after both streams are closed, so the file is complete when the
                    // listener gets it.
                    listener.onFinish(file);
                } catch (IOException e) {
                    // A read or write error midway removes the partial file before onFail.
                    file.delete();
                    listener.onFail(e.getMessage() == null ? "下载失败" : e.getMessage());
                }
            }
        });
    }
}
