/*
 * Checks BegalSettings' privacy and share preferences and the HomeProfile photo view on the home
 * screen. Preference clicks call the attached click listener directly, and each started intent is
 * read from the activity's shadow.
 */
package indo.begaldev.whatsapp.ManualGuide.mod;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;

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
    public void settingsOpenPrivacyAndShareTheMod() {
        // sContext is static; it is cleared so the new screen does not begin with a value left by
        // another test.
        BegalSettings.sContext = null;
        BegalSettings settings = Robolectric.buildActivity(BegalSettings.class).setup().get();
        Preference privacy = settings.findPreference("BegalDevPrivacy");
        privacy.getOnPreferenceClickListener().onPreferenceClick(privacy);
        assertEquals(BegalPrivacy.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Preference share = settings.findPreference("share");
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        // Share starts a chooser whose title extra is "Share the mod" and whose wrapped
        // EXTRA_INTENT carries plain text.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals("Share the mod", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("text/plain", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
    }

    @Test
    public void homeProfileShowsTheOwnPhotoAndOpensTheProfile() throws Exception {
        // An 8x8 JPEG saved as me.jpg in the app's files folder is the own photo HomeProfile is
        // expected to load as a BitmapDrawable.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "me.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeProfile profile = new HomeProfile(home);
        assertTrue(profile.getDrawable() instanceof BitmapDrawable);

        // Clicking depends on the view id: with none set nothing starts, and once the id is
        // profile_picture the click opens ProfileInfoActivity.
        profile.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        profile.setId(R.id.profile_picture);
        profile.performClick();
        assertEquals(ProfileInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
