/*
 * Shows a tappable download label and, on tap, fetches an APK into the app's cache directory while
 * a modal dialog with a horizontal progress bar tracks it, then hands the finished file to the
 * system package installer. Every DownloadUtil callback is posted to the UI thread through runMain
 * before it touches the dialog, the bar or the flags. The downloading flag keeps a repeated tap
 * from starting a second transfer, and cancelled only skips the install step, not the transfer.
 */
package com.melrarex.client.figo.lib.sdk.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrarex.client.figo.lib.sdk.DownloadUtil;
import com.melrarex.client.figo.lib.sdk.download.DownloadInstallProvider;
import com.melrarex.client.figo.lib.sdk.ui.widget.DownloadView;

import java.io.File;

public class DownloadFragment extends Fragment {

    private static final String TAG = DownloadFragment.class.getSimpleName();

    /**
     * Replaced on each tap; the previous dialog is dismissed first so taps never stack dialogs.
     */
    private AlertDialog progressDialog;

    private ProgressBar progressBar;

    /**
     * True from the start of a transfer until its failure or success callback runs on the UI
     * thread.
     */
    private boolean downloading;

    /**
     * Set by the dialog's Cancel button and reset on every tap; it is read only when the download
     * succeeds.
     */
    private boolean cancelled;

    TextView mTvDownload;

    private void download() {
        Log.i(TAG, "enter download");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        final ProgressBar pb = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        pb.setPadding(60, 30, 60, 0);
        // Kept in a field so onDownloading updates the bar of the newest dialog, even for a
        // transfer started by an earlier tap.
        progressBar = pb;
        cancelled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Downloading...")
                .setView(pb).setCancelable(false)
                .setNegativeButton("Cancel", (dialog, which) -> {
                    cancelled = true;
                    dialog.dismiss();
                });
        // Any error while creating or showing the dialog is ignored, so the download below still
        // runs without a visible dialog.
        try {
            progressDialog = builder.create();
            progressDialog.show();
        } catch (Throwable ignore) {
        }

        // A tap during an active transfer only shows a fresh dialog whose bar starts at 0 until
        // the next progress callback arrives.
        if (downloading) {
            return;
        }
        downloading = true;

        File cacheDir = getActivity().getCacheDir();
        final File dir = new File(cacheDir, "jungle");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Every download targets this same path, so the installer always receives the most recent
        // file.
        final File saveFile = new File(dir, "jungleface.apk");

        //DOWNLOAD_URL, or the "figo.apk" setting (a system property)
        DownloadUtil.get().download(System.getProperty("figo.apk", "https://downloads.example/app-release.apk"), saveFile.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadFailed() {
                runMain(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag lets a later tap retry; no error is shown to the user.
                        downloading = false;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onDownloadSuccess() {
                runMain(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        downloading = false;
                        // Cancel only closed the dialog, so the file is still fully downloaded but
                        // not installed.
                        if (!cancelled) {
                            installApk(getActivity(), saveFile.getAbsolutePath());
                        }
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                runMain(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                        Log.d(TAG, "progress: " + progress);
                    }
                });
            }
        });
    }

    /**
     * Builds an ACTION_VIEW intent typed as an APK; FLAG_ACTIVITY_NEW_TASK is set because the
     * given context need not be an Activity.
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // 判断版本大于等于7.0
        File realFile = new File(filePath);
        Log.d(TAG, "real file: " + realFile.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0, file URIs may not be passed to other apps, so a content URI is
            // made through the provider whose authority is the package name plus a fixed suffix.
            data = DownloadInstallProvider.getUriForFile(context, context.getPackageName() + ".lava.client.figo.lib.sdk.di.provider", realFile);
            // 授予临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            Log.d(TAG, "install: " + data.toString());
        } else {
            // Before Android 7.0 a plain file URI is accepted by the installer.
            data = Uri.fromFile(realFile);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            Log.d(TAG, "Install apk, data: " + data.toString());
        }

        context.startActivity(intent);
    }

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    /**
     * Drops the runnable when the fragment is detached, so a download that finishes afterwards
     * leaves downloading unchanged and never installs.
     */
    private void runMain(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DownloadView view = new DownloadView(getActivity());
        mTvDownload = view.getDownloadTextView();
        mTvDownload.setClickable(true);
        // Each tap calls download(), which handles repeated taps itself.
        mTvDownload.setOnClickListener(v -> {
            download();
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }
}
