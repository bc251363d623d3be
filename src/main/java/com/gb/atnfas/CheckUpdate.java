/*
 * Checks a remote JSON description of the latest build against the installed build code and, when
 * it applies, shows an update dialog. doInBackground runs off the UI thread, parses the text
 * returned by GB.v6, copies the download links into fields and, for a newer build, passes them to
 * GB.setSharedString. It returns a status string that onPostExecute compares on the UI thread to
 * decide whether to call showDialog. The fields msg, version and the link fields carry state from
 * the background step to the dialog's positive button, which AsyncTask runs only after
 * doInBackground has returned.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdate extends AsyncTask<String, String, String> {

    AlertDialog.Builder builder;
    /**
     * Held weakly so the background task does not keep a closed activity alive; every use goes
     * through get(), and showDialog returns early when it has been cleared.
     */
    WeakReference<Activity> activity;
    private String msg = "";
    /**
     * Replaced by the server's version name only in the newer-build branch, so in the same-code
     * case the dialog's button passes this initial value.
     */
    private String version = decryptString("").intern();
    /**
     * Filled from the server object on each successful parse, even when no update is offered;
     * showDialog chooses one of them by package name.
     */
    private String waLink = "", gbLink = "", gb3Link = "", fmLink = "", yoLink = "";
    private String noLink = "", no2Link = "", no3Link = "";

    private final CustomTagHandler customTagHandler;

    public CheckUpdate(Activity activity) {
        this.activity = new WeakReference<>(activity);
        customTagHandler = new CustomTagHandler();
    }


    /**
     * Splits the value into four bytes, XORs each with the constant and masks back to eight bits,
     * so only the constant's low byte affects the result, then reassembles the bytes in their
     * original order; applying it twice returns the input.
     */
    private static int decryptInt(int xor) {
        int[] key = new int[4];
        key[3] = (xor >> 24) & 0xFF;
        key[2] = (xor >> 16) & 0xFF;
        key[1] = (xor >> 8) & 0xFF;
        key[0] = xor & 0xFF;
        for (int i = 0; i < key.length; i++) {
            key[i] = key[i] ^ 0xea3e340a;
        }
        return (key[0] & 0xFF) | ((key[1] & 0xFF) << 8) | ((key[2] & 0xFF) << 16) | ((key[3] & 0xFF) << 24);
    }

    /**
     * Transforms each character by its index modulo 4: indices 0 to 2 are XORed with a constant
     * truncated to 16 bits by the char cast, and index 3 is bitwise complemented. A string of
     * length 5 uses the three keys for indices 0 to 2, the complement for 3 and the first key
     * again for 4; each step is its own inverse.
     */
    private static String decryptString(String text) {
        StringBuilder result = new StringBuilder();
        char[] textChars = text.toCharArray();
        for (int i = 0; i < textChars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (textChars[i] ^ 0x286a2));
                    break;
                case 1:
                    result.append((char) (textChars[i] ^ 0x56af50aa));
                    break;
                case 2:
                    result.append((char) (textChars[i] ^ 0x7a43e926));
                    break;
                case 3:
                default:
                    result.append((char) (~textChars[i]));
                    break;
            }
        }
        return result.toString();
    }

    /**
     * Builds a non-cancelable dialog whose message is msg rendered as HTML, with customTagHandler
     * receiving the tags that Html does not handle itself.
     */
    private void showDialog(String msg) {
        if (activity.get() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.get());
        Context context;
        context = activity.get();
        String prefix = decryptString("").intern();
        builder.setTitle(GB.getGString(prefix, context));
        builder.setMessage(Html.fromHtml(msg, null, customTagHandler));
        // Package-name suffixes are tested in a fixed order and the first match wins, so a longer
        // suffix must come before any shorter one that it ends with; when none match, gbLink is
        // used.
        builder.setCancelable(false).setPositiveButton(GB.getStr(GB.POSITIVE_BUTTON_LABEL_ID), (dialog, id) -> {
            String suffix3 = decryptString("").intern();
            String gbPrefix = decryptString("").intern();
            String suffix = decryptString("").intern();
            String noPrefix = decryptString("").intern();
            // pick the download link matching the installed package variant
            if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
                GB.a(activity.get(), version, gb3Link, gbPrefix.concat(suffix3));
            } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
                GB.a(activity.get(), version, waLink, decryptString("").intern().concat(decryptString("").intern()));
            } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
                GB.a(activity.get(), version, yoLink, decryptString("").intern().concat(suffix));
            } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
                GB.a(activity.get(), version, fmLink, decryptString("").intern().concat(suffix));
            } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
                GB.a(activity.get(), version, no2Link, noPrefix.concat(decryptString("").intern()));
            } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
                GB.a(activity.get(), version, no3Link, noPrefix.concat(suffix3));
            } else if (GB.getContext().getPackageName().endsWith(decryptString("").intern())) {
                GB.a(activity.get(), version, noLink, noPrefix.concat(suffix));
            } else {
                GB.a(activity.get(), version, gbLink, gbPrefix.concat(suffix));
            }
        });
        // Cancel only closes the dialog; nothing is stored or started.
        builder.setNegativeButton(android.R.string.cancel, (dialog, id) -> {
        });
        AlertDialog alert = builder.create();

        // Skips showing the dialog for a finishing activity, whose window is going away.
        if( activity != null && !activity.get().isFinishing()) {
            alert.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {

        // These strings serve both as JSON keys and as the keys passed to GB.setSharedString, so
        // each value is stored under the same name it was read with.
        String urlno3 = decryptString("").intern();
        String urlno2 = decryptString("").intern();
        String urlno = decryptString("").intern();
        String yowlink = decryptString("").intern();
        String fmmodlink = decryptString("").intern();
        String urlgb3 = decryptString("").intern();
        String url = decryptString("").intern();
        String urlwa = decryptString("").intern();
        String versionCodeKey = decryptString("").intern();
        String noUpdateResult = decryptString("").intern();
        String versionKey = decryptString("").intern();

        JSONObject obj;
        String updateMSG;
        String warning;
        String version_name;
        String status;
        int intNewApk;
        try {
            // Any JSONException or IOException here, including a missing field in the nested
            // object, ends the check with the same result as the no-update case; a
            // NumberFormatException from parseInt is not among the caught types, so it leaves
            // doInBackground.
            String yesResult = GB.v6(decryptString("").intern());

            JSONObject root = new JSONObject(yesResult);
            obj = root.getJSONObject(decryptString("").intern());
            updateMSG = obj.getString(decryptString("").intern());
            warning = obj.getString(decryptString("").intern());
            version_name = obj.getString(versionKey);
            intNewApk = Integer.parseInt(obj.getString(versionCodeKey));
            status = obj.getString(decryptString("").intern());

        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return noUpdateResult;
        }


        try {

            // values are read only to make sure they are present
            obj.getString(decryptString("").intern());
            obj.getString(decryptString("").intern());
            obj.getString(decryptString("").intern());
            obj.getString(decryptString("").intern());
            // Links are copied into fields before the version comparison, so the dialog can use
            // them in both the newer and the same-code branches.
            waLink = obj.getString(urlwa);
            gbLink = obj.getString(url);
            gb3Link = obj.getString(urlgb3);
            fmLink = obj.getString(fmmodlink);
            yoLink = obj.getString(yowlink);
            noLink = obj.getString(urlno);
            no2Link = obj.getString(urlno2);
            no3Link = obj.getString(urlno3);
            obj.getString(versionKey);

            // Example: if GB.update_code() returns 120, a server code of 121 takes this branch,
            // 120 the next one, and 119 the last.
            if (intNewApk > GB.update_code()) {
                GB.cu(activity.get(), status);
                GB.c6(activity.get(), warning);
                msg = updateMSG;
                version = version_name;
                GB.setSharedString(activity.get(), versionKey, version);
                GB.setSharedString(activity.get(), urlwa, waLink);
                GB.setSharedString(activity.get(), url, gbLink);
                GB.setSharedString(activity.get(), urlgb3, gb3Link);
                GB.setSharedString(activity.get(), fmmodlink, fmLink);
                GB.setSharedString(activity.get(), yowlink, yoLink);
                GB.setSharedString(activity.get(), urlno, noLink);
                GB.setSharedString(activity.get(), urlno2, no2Link);
                GB.setSharedString(activity.get(), urlno3, no3Link);
                return decryptString("").intern();

            } else if (intNewApk == GB.update_code())  {
                GB.cu(activity.get(), status);
                GB.c6(activity.get(), warning);
                msg = updateMSG;
                return decryptString("").intern();
            } else {
                // Only the server's lower code is recorded, and the result matches the failure
                // path.
                GB.setSharedString(activity.get(), versionCodeKey, String.valueOf(intNewApk));
                return noUpdateResult;
            }

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

        return noUpdateResult;

    }

    @Override
    protected void onPostExecute(String xstatus) {

        // Runs on the UI thread after doInBackground; any status matching neither string does
        // nothing.
        if (xstatus.equals(decryptString("").intern())) {
            showDialog(msg);
            // GB.t is called in both update branches, after the dialog has been built and shown in
            // the first.
            GB.t(activity.get());
        } else if (xstatus.equals(decryptString("").intern())) {
            GB.t(activity.get());
        }
    }
}
