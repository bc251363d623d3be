package indo.begaldev.whatsapp.toolswa.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/** The Begal mod's helpers for the home screen. */
public class Tools {

    /**
     * Shows the user's own profile photo, the messenger's "me.jpg" in the app's files, in the view;
     * the view keeps its image when there is no photo yet.
     */
    public static void setProfileImage(Context context, ImageView view) {
        File photo = new File(context.getFilesDir(), "me.jpg");
        if (photo.isFile()) view.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
    }
}
