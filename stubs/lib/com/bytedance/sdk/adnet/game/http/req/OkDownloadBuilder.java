package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the network library's download builder: a GET whose body is saved to a file.
 */
public class OkDownloadBuilder extends NetBuilder<OkDownloadBuilder> {

    public OkDownloadBuilder() {
        super("GET");
    }

    public NetResponse<File, OkDownloadBuilder> download(File file) {
        return call((raw, in) -> save(raw, in, file, null));
    }

    /** Reports progress to the callback as the bytes arrive. */
    public void download(File file, NetCallback<File, OkDownloadBuilder> callback) {
        enqueue((raw, in) -> save(raw, in, file, callback), callback);
    }

    private File save(Response raw, InputStream in, File file, NetCallback<File, OkDownloadBuilder> callback)
            throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        float total = raw.contentLength;
        long done = 0;
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (callback != null) {
                    float current = done;
                    post(() -> callback.onNetProgress(this, total > 0 ? current / total : -1, current, total));
                }
            }
        }
        return file;
    }
}
