package indo.begaldev.whatsapp.ManualGuide.mod;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.miriza.HomeActivity;
import com.miriza.ProfileInfoActivity;
import com.miriza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BegalSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsEndAtTheirPreferenceFileWhoseNameNoResourceCanHave() {
        BegalSettings.sContext = null;
        try {
            Robolectric.buildActivity(BegalSettings.class).setup();
            throw new AssertionError("the preference file was found");
        } catch (Resources.NotFoundException e) {
            assertTrue(e.getMessage().contains("#0x0"));
        }
        assertEquals(0, BegalSettings.getResID("BegalDev_Preference", "xml"));
    }

    @Test
    public void homeProfileShowsTheOwnPhotoAndOpensTheProfile() throws Exception {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "me.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeProfile profile = new HomeProfile(home);
        assertTrue(profile.getDrawable() instanceof BitmapDrawable);

        profile.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        profile.setId(R.id.profile_picture);
        profile.performClick();
        assertEquals(ProfileInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
