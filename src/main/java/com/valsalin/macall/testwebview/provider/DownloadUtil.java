/*
 * Singleton that downloads a URL asynchronously with the shared OkHttp client and writes the body
 * to a file. Progress, success or failure go to a listener on OkHttp's callback thread. onResponse
 * streams the body into a .part file through save, then renames it to the final name.
 */
package com.valsalin.macall.testwebview.provider;

import com.rs.macall.androidx.basemodel.request.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：在子线程下载到 saveDir + fileName，回调在子线程
 */
public class DownloadUtil {

    private static final DownloadUtil INSTANCE = new DownloadUtil();

    private DownloadUtil() {
    }

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations arrive here, before anything is
                // written.
                listener.onDownloadFailed("下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early returns.
                try (ResponseBody body = response.body()) {
                    // Non-2xx statuses such as 404 report the code and write no file.
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed("下载失败：HTTP " + response.code());
                        return;
                    }
                    // saveDir is joined without a separator, so it must end with one, as the
                    // FileUtils directories do.
                    File file = new File(saveDir + fileName);
                    // Written under a temporary name first, so a failed download leaves no file
                    // that looks complete.
                    File part = new File(saveDir + fileName + ".part");
                    try {
                        save(body, part, listener);
                        if (!part.renameTo(file)) {
                            throw new IOException("无法保存文件：" + file.getAbsolutePath());
                        }
                    } catch (IOException e) {
                        // This also covers a missing saveDir, since opening the stream then
                        // throws. The partial file is removed.
                        part.delete();
                        listener.onDownloadFailed("下载失败：" + e.getMessage());
                        return;
                    }
                    listener.onDownloadSuccess(file);
                }
            }
        });
    }

    private void save(ResponseBody body, File file, OnDownloadListener listener) throws IOException {
        long total = body.contentLength();
        long sum = 0;
        byte[] buffer = new byte[8192];
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                sum += len;
                // contentLength is -1 when unknown, and then no progress is reported. With 32768
                // bytes, the first 8192-byte read reports 25. The long product avoids int overflow
                // on large files.
                if (total > 0) {
                    listener.onDownloading((int) (sum * 100 / total));
                }
            }
        }
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度，百分比
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(String error);
    }
}
