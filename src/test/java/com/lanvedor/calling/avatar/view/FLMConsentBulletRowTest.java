/*
 * Builds FLMConsentBulletRow once from an attribute set and once without one, then checks the
 * title text, the icon drawable, a later setTitle call, and that the plain row's top padding
 * equals the dimen0dfb dimension.
 */
package com.lanvedor.calling.avatar.view;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.miriza.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FLMConsentBulletRowTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own resumed
     * activity to use as a themed context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theRowTakesItsIconAndTitleFromItsAttributes() {
        FLMConsentBulletRow row = new FLMConsentBulletRow(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bulletIcon, "@drawable/ic_link").addAttribute(R.attr.bulletTitle, "@string/recent").build());
        assertEquals("Recent", row.titleLabel.getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.bullet_icon)).getDrawable());
        row.setTitle(R.string.last_week);
        assertEquals("Last week", row.titleLabel.getText().toString());
        // With null attributes the row must have an empty title and no icon drawable.
        FLMConsentBulletRow plain = new FLMConsentBulletRow(activity, null, 2, null);
        assertEquals("", plain.titleLabel.getText().toString());
        assertNull(((ImageView) plain.findViewById(R.id.bullet_icon)).getDrawable());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dimen0dfb), plain.getPaddingTop());
    }
}
