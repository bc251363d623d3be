/*
 * Updates the Android media database for the files of one folder on a background thread, while a
 * non-cancelable progress dialog counts them. In delete mode it batches MediaStore delete
 * operations for the files picked by FileNameFilter(1). It also renames each of those files by
 * appending a fixed suffix, creates the marker file and then strips that suffix again through
 * stripSuffix. Otherwise it hands the files picked by FileNameFilter(2) to MediaScannerConnection
 * and deletes the marker file. When cleanAfter is set, stripSuffix runs once more after either
 * mode.
 */
package com.miriza.youbasha.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.miriza.yo.yo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateMediaStore extends AsyncTask<Void, Integer, Void> {
    public static final int MODE_NONE = 0;
    private final boolean cleanAfter;
    private File[] files;
    private File markerFile;
    private final boolean deleteMode;
    private String path;
    private ProgressDialog progressDialog;
    /**
     * Obtained when the task object is built, so yo.getCtx() must already return a context by
     * then.
     */
    private final ContentResolver resolver = yo.getCtx().getContentResolver();
    private int mediaType;
    private int progress = 0;

    public UpdateMediaStore(Activity c, int mediaType2, String path2, File markerFile2, boolean deleteMode2, boolean cleanAfter2) {
        deleteMode = deleteMode2;
        progressDialog = new ProgressDialog(c);
        path = path2;
        markerFile = markerFile2;
        mediaType = mediaType2;
        // path must name a readable directory: listFiles returns null otherwise, and onPreExecute
        // reads files.length. The listing is taken on the caller's thread when the task is built.
        files = new File(path).listFiles(new FileNameFilter(1));
        cleanAfter = cleanAfter2;
    }

    private void stripSuffix() {
        try {
            // Renames every file matched by FileNameFilter(0) by removing the suffix string.
            // replace removes every occurrence in the whole absolute path, not only at the end. A
            // null listing or a failed rename is swallowed.
            for (File f : new File(path).listFiles(new FileNameFilter(0))) {
                try {
                    f.renameTo(new File(f.getAbsolutePath().replace(decodeString("").intern(), "")));
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
        }
    }

    // Decodes an obfuscated int constant.
    private static int decodeInt(int i) {
        int[] is = new int[4];
        is[3] = i >> 24 & 0xff;
        is[2] = i >> 16 & 0xff;
        is[1] = i >> 8 & 0xff;
        is[0] = i & 0xff;
        for (int i1 = 0; i1 < is.length; i1++) {
            is[i1] ^= 0x552d4b02;
        }
        return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    {
                        builder.append((char) (cs[i] ^ 0x3fc72));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (cs[i] ^ 0x58624c86));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (cs[i] ^ 0x50a666b6));
                        break;
                    }
                default:
                    {
                        builder.append((char) ~cs[i]);
                        break;
                    }
            }
        }
        return builder.toString();
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        if (deleteMode) {
            try {
                ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<>();
                // Media type 222 selects the images table; any other value selects the video
                // table.
                Uri mediaUri = mediaType == 222 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] args = new String[1];
                for (File f : files) {
                    args[0] = f.getAbsolutePath();
                    // Each file gets its own delete operation, selected by its absolute path.
                    deleteOperations.add(ContentProviderOperation.newDelete(mediaUri).withSelection(decodeString("").intern(), args).build());
                    File renameFile = new File(f.getAbsolutePath() + decodeString("").intern());
                    try {
                        f.renameTo(renameFile);
                    } catch (Exception e) {
                    }
                    // A batch is flushed once it exceeds 750 operations, so each full batch
                    // carries 751 deletes and advances the dialog by that size. A failing batch is
                    // skipped while later batches still run.
                    if (deleteOperations.size() > 750) {
                        publishProgress(new Integer[]{deleteOperations.size()});
                        try {
                            resolver.applyBatch(decodeString("").intern(), deleteOperations);
                        } catch (Exception e2) {
                        }
                        deleteOperations.clear();
                    }
                }
                // Flushes the remainder: 2000 files give batches of 751, 751 and 498. An exception
                // anywhere in this block ends the delete step, but the marker file and stripSuffix
                // still run.
                if (deleteOperations.size() > 0) {
                    publishProgress(new Integer[]{deleteOperations.size()});
                    resolver.applyBatch(decodeString("").intern(), deleteOperations);
                }
            } catch (Exception e3) {
            }
            try {
                if (!markerFile.exists()) {
                    markerFile.createNewFile();
                }
            } catch (Exception e4) {
            }
            stripSuffix();
        } else {
            try {
                List<String> files_list = new ArrayList<>();
                int i = 0;
                // A null listing throws and is swallowed, so nothing is scanned but the marker
                // file is still deleted.
                for (File file : new File(path).listFiles(new FileNameFilter(2))) {
                    i++;
                    files_list.add(file.getAbsolutePath());
                    publishProgress(new Integer[]{Integer.valueOf(i)});
                }
                List<String> list = files_list;
                // scanFile returns at once and scanning continues asynchronously, reporting
                // through MediaScanListener; the task does not wait for it.
                MediaScannerConnection.scanFile(yo.getCtx(), list.toArray(new String[0]), null, new MediaScanListener());
            } catch (Exception e5) {
            }
            if (markerFile.exists()) {
                markerFile.delete();
            }
        }
        // Runs after either mode, so in delete mode stripSuffix runs a second time.
        if (cleanAfter) {
            stripSuffix();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void voidR) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(yo.getString(decodeString("").intern()));
        progressDialog.setIndeterminate(false);
        // The maximum is the constructor's FileNameFilter(1) count in both modes, although scan
        // mode lists files with FileNameFilter(2).
        progressDialog.setMax(files.length);
        // The user cannot dismiss it; it stays up until onPostExecute.
        progressDialog.setCancelable(false);
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar showing progress against the maximum.
        progressDialog.setProgressStyle(1);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... progress2) {
        super.onProgressUpdate(progress2);
        // Adds each published value to the running total before showing it. Batches of 751, 751
        // and 498 show 751, then 1502, then 2000.
        int i = this.progress + progress2[0];
        this.progress = i;
        progressDialog.setProgress(i);
    }
}
