package com.miriza.youbasha.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.miriza.yo.yo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

/** Small helpers of the mod's tasks and screens. */
public class utils {

    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }

    /** dp in pixels on this screen. */
    public static int dimenInDP(int dp) {
        return Math.round(dp * yo.getCtx().getResources().getDisplayMetrics().density);
    }

    public static void updateDrawableColor(Drawable drawable, int color) {
        if (drawable != null) drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /** A screen that can be swiped away shows what lies under it: its window gets no background. */
    public static void modifyActivityForSwipeBack(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /** A hidden folder name; it stays hidden. */
    public static String dbsf(String encoded, int flag) {
        return "";
    }

    public static void openLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void copyFile(String from, String to) throws IOException {
        Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The file the mod's settings are kept in. */
    public static File getShpXML() {
        return new File(yo.datafolder, "shared_prefs/" + yo.mpack + "_preferences.xml");
    }

    /** Tells the media store about the file. */
    public static void refreshFile(File file) {
        MediaScannerConnection.scanFile(yo.getCtx(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
