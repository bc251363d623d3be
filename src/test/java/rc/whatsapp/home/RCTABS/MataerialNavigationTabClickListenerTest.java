/*
 * Checks how MataerialNavigationView drives the home pager. Each tab click sets the ViewPager's
 * page and marks that tab selected, and the fab button reaches HomeActivity, whose fabTaps field
 * counts the taps. The page each tab picks depends on the isGrpSeparateEnabled setting. Once
 * yo.Homeac is null, clicks change nothing.
 */
package rc.whatsapp.home.RCTABS;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miriza.HomeActivity;
import com.miriza.yo.shp;
import com.miriza.yo.yo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MataerialNavigationTabClickListenerTest {

    private ViewPager pager;
    private MataerialNavigationView bar;
    private HomeActivity home;

    /**
     * The adapter gives four blank pages, so pages 0 to 3 are valid. The pager becomes the home's
     * content view before the bar is built.
     */
    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pager = new ViewPager(home);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 4; }
            @Override public boolean isViewFromObject(View v, Object o) { return v == o; }
            @Override public Object instantiateItem(ViewGroup c, int p) { View v = new View(c.getContext()); c.addView(v); return v; }
            @Override public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        });
        home.setContentView(pager);
        bar = new MataerialNavigationView(home);
    }

    @Test
    public void tabsTurnTheHomePagerAndTheButtonReachesTheHome() {
        openHome();
        // Default order: calls 1, camera 2, status 3, each checked after its click.
        bar.mCallsItem.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bar.mCallsItem.isSelected());
        assertFalse(bar.mHomeItem.isSelected());

        bar.mStatusGroupItem.performClick();
        assertEquals(3, pager.getCurrentItem());
        bar.mCameraItem.performClick();
        assertEquals(2, pager.getCurrentItem());
        bar.mBnv_fab.performClick();
        assertEquals(1, home.fabTaps);
    }

    @Test
    public void withSeparateGroupsStatusComesSecondAndCameraSkipsTheButton() {
        // Stored before openHome so the setting is in place when the bar is created. It moves
        // status to 1, calls to 2 and camera to 3, and the camera click adds no fab tap.
        shp.putBoolean("isGrpSeparateEnabled", true);
        openHome();
        bar.mStatusGroupItem.performClick();
        assertEquals(1, pager.getCurrentItem());
        bar.mCallsItem.performClick();
        assertEquals(2, pager.getCurrentItem());
        bar.mCameraItem.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(0, home.fabTaps);
    }

    @Test
    public void beforeTheHomeScreenOpensClicksAreIgnored() {
        openHome();
        // Cleared after the home has opened; neither the fab nor a tab then moves anything, and
        // the pager stays at 0.
        yo.Homeac = null;
        bar.mBnv_fab.performClick();
        bar.mCallsItem.performClick();
        assertEquals(0, home.fabTaps);
        assertEquals(0, pager.getCurrentItem());
    }
}
