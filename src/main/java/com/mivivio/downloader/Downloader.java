package com.mivivio.downloader;

import android.net.Uri;
import android.text.TextUtils;

import com.mivivio.AppContextHolder;
import com.mivivio.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the mod's resources (videos, emoji packs ...) into the app's files folder, one file per
 * URL. The setting SERVER (a system property, e.g. -Dmivivio.server=http://127.0.0.1:8765), when
 * set, points every download at another server (scheme, host and port are replaced, the path is kept).
 */
public class Downloader {
    private static final String TAG = "Downloader";
    public static final String SERVER = "mivivio.server";

    public interface Callback {
        void onSuccess(String path);

        void onFailure(String error);
    }

    private static Downloader sInstance;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized Downloader getInstance() {
        if (sInstance == null) {
            sInstance = new Downloader();
        }
        return sInstance;
    }

    /** The URL with the configured server in place of the one it names. */
    public static String resolve(String url) {
        String base = System.getProperty(SERVER, "");
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            rest += "?" + uri.getEncodedQuery();
        }
        return base.replaceAll("/+$", "") + rest;
    }

    public boolean isDownloaded(String url) {
        return new File(getDownloadedPath(url)).isFile();
    }

    /** Where the URL's file is (or will be) kept: files/downloads/<hash>_<last path segment>. */
    public String getDownloadedPath(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "downloads");
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + (name == null ? "file" : name)).getPath();
    }

    /** Fetches the URL in the background; the callback runs on that background thread. */
    public void download(final String url, final Callback callback) {
        executor.execute(() -> {
            File target = new File(getDownloadedPath(url));
            File part = new File(target.getPath() + ".part");
            String from = resolve(url);
            try (Response response = client.newCall(new Request.Builder().url(from).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + from);
                }
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot move " + part + " to " + target);
                }
            } catch (IOException | IllegalArgumentException e) {
                part.delete();
                LogUtil.w(TAG, "download of " + from + " failed: " + e);
                if (callback != null) callback.onFailure(String.valueOf(e.getMessage()));
                return;
            }
            if (callback != null) callback.onSuccess(target.getPath());
        });
    }
}
