/*
 * Fetches a named theme's three files into the themes folder on a background thread, then applies
 * the theme and restarts the app. doInBackground skips the download when two expected files
 * already exist. Otherwise it creates the folder, checks that each target path stays inside it,
 * and downloads the three URLs in order. The downloads go through an OkHttp client that adds
 * headers via app.AddHeaderInterceptor. A failed download deletes its partial file and cancels the
 * task, so AsyncTask skips onPostExecute. onPostExecute copies theme files over the preference XML
 * and other app files, launches HomeActivity in a fresh task and ends the process.
 */
package com.miriza.youbasha.task;

import android.content.Intent;
import android.os.AsyncTask;

import com.miriza.HomeActivity;
import com.miriza.yo.yo;
import com.miriza.youbasha.app;
import com.miriza.youbasha.others;
import com.miriza.youbasha.ui.YoSettings.Themes;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class ThemeDownloadAsync extends AsyncTask<Void, Void, Void> {
    private final OkHttpClient httpClient;
    /**
     * Concatenated into file names, which is why every derived path is passed through
     * isInsideFolder.
     */
    private final String themeName;
    private final String urlOne;

    /**
     * urlOne, urlTwo and urlThree are downloaded to the first file, the second file and the XML
     * file respectively.
     */
    public ThemeDownloadAsync(String themeName2, String urlOne2, String urlTwo2, String urlThree2) {
        themeName = themeName2;
        urlOne = urlOne2;
        urlTwo = urlTwo2;
        urlThree = urlThree2;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every request made by downloadFile passes through this interceptor.
        builder.addInterceptor(new app.AddHeaderInterceptor());
        httpClient = builder.build();
    }

    private final String urlTwo;
    private final String urlThree;

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The separator is appended so that a folder /a/themes does not accept /a/themes2/x. An
     * I/O error while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, File f) {
        try {
            String base = folder.getCanonicalPath();
            String target = f.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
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
            is[i1] ^= 0x9ed1c904;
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
                        builder.append((char) (cs[i] ^ 0x49daa));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (cs[i] ^ 0x59c31766));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (cs[i] ^ 0x46653ec6));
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
        // The download is skipped only when both of these exist; if either is missing, all three
        // files are fetched again.
        File file = new File(Themes.newFMThemes_folder, themeName + decodeString("").intern());
        File xml = new File(Themes.newFMThemes_folder, themeName + decodeString("").intern());
        if (!file.exists() || !xml.exists()) {
            File themeFolder = new File(Themes.newFMThemes_folder);
            if (!themeFolder.exists()) {
                themeFolder.mkdirs();
            }
            File fileFM_1 = new File(themeFolder, themeName + decodeString("").intern());
            File fileFM_2 = new File(themeFolder, themeName + decodeString("").intern());
            File xmlFM = new File(themeFolder, themeName + decodeString("").intern());
            // If any derived path escapes the folder, nothing is downloaded. onPostExecute still
            // runs and repeats its own checks.
            if (!isInsideFolder(themeFolder, fileFM_1) || !isInsideFolder(themeFolder, fileFM_2)
                    || !isInsideFolder(themeFolder, xmlFM)) {
                return null;
            }
            // Downloads run one after another on this worker thread, and execute() blocks until
            // each response arrives. A failure in one does not stop the later ones.
            downloadFile(urlOne, fileFM_1);
            downloadFile(urlTwo, fileFM_2);
            downloadFile(urlThree, xmlFM);
            return null;
        }
        return null;
    }

    public void downloadFile(String url, File destination) {
        try {
            Response response = this.httpClient.newCall(new Request.Builder().url(url).build()).execute();
            // A non-2xx status becomes an exception, so it takes the same cleanup path as a
            // network error.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            BufferedSink sink = Okio.buffer(Okio.sink(destination));
            // Streams the body straight into the file without holding it in memory; Okio.sink
            // creates or truncates the destination.
            sink.writeAll(response.body().source());
            sink.close();
        } catch (Exception e) {
            // Removing the partial file keeps a later run from treating it as already downloaded.
            // cancel(false) makes AsyncTask call onCancelled instead of onPostExecute, so the
            // theme is not applied.
            destination.delete();
            cancel(false);
        }
    }

    @Override
    protected void onPostExecute(Void voidR) {
        String currentThemeName = themeName;

        //apply theme

        try {
            File themeFolder = new File(Themes.newFMThemes_folder);

            // Returns before touching anything if the theme's XML path escapes the folder.
            if (!isInsideFolder(themeFolder, new File(themeFolder + File.separator + currentThemeName + decodeString("").intern()))) {
                return;
            }
            // Overwrites the preference XML at the path from utils.getShpXML with the theme's
            // copy.
            utils.copyFile(themeFolder + File.separator + currentThemeName + decodeString("").intern(), utils.getShpXML().getPath());

            File oldFile2 = new File(yo.datafolder + decodeString("").intern());
            File newFile2 = new File(others.homeBK_path);

            // Each replacement below runs only when the source and the file being replaced both
            // exist and the source stays inside the folder. The old file is deleted first, then
            // the copy is written.
            File cfmn = new File(Themes.newFMThemes_folder + currentThemeName + decodeString("").intern());
            if (cfmn.exists() && oldFile2.exists() && isInsideFolder(themeFolder, cfmn)) {
                oldFile2.delete();
                utils.copyFile(cfmn.getPath(), oldFile2.getPath());
                // Of the replaced files, only this one is passed to refreshFile.
                utils.refreshFile(oldFile2);
            }
            File oldFile3 = new File(Themes.newFMThemes_folder + currentThemeName + decodeString("").intern());
            if (oldFile3.exists() && newFile2.exists() && isInsideFolder(themeFolder, oldFile3)) {
                newFile2.delete();
                utils.copyFile(oldFile3.getPath(), newFile2.getPath());
            }

            //Restart
            Intent intent = new Intent(yo.getCtx(), HomeActivity.class);
            // NEW_TASK lets startActivity work from a non-activity context. CLEAR_TASK together
            // with it discards the existing back stack, so the app comes back on HomeActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            yo.getCtx().startActivity(intent);
            // Ends the process right after the launch. Any exception above is swallowed, leaving
            // the app running with whatever was copied so far.
            System.exit(0);
        } catch (Exception e) {

        }
    }
}
