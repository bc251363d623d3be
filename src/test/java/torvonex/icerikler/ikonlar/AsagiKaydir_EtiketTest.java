/*
 * Checks the AsagiKaydir_Etiket badge. By default it shows group_catchup_scroll. Once
 * AeroOzelSimgeKullan_AsagiKaydirEtiket is true, it loads Aero_4.png from WhatsApp/Aero/Icons
 * under Dosya's external storage folder and gets a colour filter from the stored colour.
 */
package torvonex.icerikler.ikonlar;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import com.miriza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsagiKaydir_EtiketTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBadgeShowsTheScrollIconOrTheUsersOwnImage() throws Exception {
        AsagiKaydir_Etiket badge = new AsagiKaydir_Etiket(app);
        // The shadow's resource id shows which drawable the default image came from.
        assertEquals(R.drawable.group_catchup_scroll, shadowOf(badge.getDrawable()).getCreatedFromResId());

        File own = new File(Dosya.getExternalStorageDir() + "/WhatsApp/Aero/Icons/Aero_4.png");
        // The icon folders do not exist in fresh test storage, so they are created before writing.
        own.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(own)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("AeroOzelSimgeKullan_AsagiKaydirEtiket", true).putInt("aero_asagikaydir_etiket_renk", 0xFFFF0000).commit();
        // A new badge is built because the image and colour are read at construction. A width of
        // 16 pixels proves the user's file was used, not the resource.
        badge = new AsagiKaydir_Etiket(app);
        assertEquals(16, ((BitmapDrawable) badge.getDrawable()).getBitmap().getWidth());
        assertNotNull(badge.getColorFilter());
    }
}
