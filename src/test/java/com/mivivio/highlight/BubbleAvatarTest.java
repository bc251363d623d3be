/*
 * BubbleManager must fall back to a bundled round avatar when the day's avatar id has no picture.
 * Every weekday strategy names avatar "a", but the avatars map is empty. The test loads that ad
 * through BubbleSp and runs initData. It waits for the disk executor and then expects a circular
 * 56-pixel-wide RoundedBitmapDrawable. A second call must return the very same instance.
 */
package com.mivivio.highlight;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.google.gson.Gson;
import com.mivivio.utils.AppExecutors;

import mobi.highlight.sdk.bean.Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BubbleAvatarTest {
    @Test
    public void aBundledRoundAvatarStandsInWhileTheDaysPictureIsMissing() throws Exception {
        StringBuilder week = new StringBuilder();
        // Builds the entries "1" to "7", comma-separated. Each one lists avatar "a" and no titles,
        // so no day can resolve "a" to a picture.
        for (int day = 1; day <= 7; day++) week.append(day > 1 ? "," : "").append('"').append(day).append("\":{\"avatarIds\":[\"a\"],\"titleIds\":[]}");
        BubbleSp.INSTANCE.setMAd(new Gson().fromJson("{\"everyDayAd\":{\"strategies\":{" + week + "},\"avatars\":{},\"titles\":{}}}", Ad.class));
        BubbleManager.INSTANCE.initData();
        CountDownLatch done = new CountDownLatch(1);
        // This marker task counts the latch down when the disk executor reaches it. The test
        // relies on initData's loading having been queued on that executor ahead of it.
        AppExecutors.getInstance().diskIO().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        RoundedBitmapDrawable avatar = (RoundedBitmapDrawable) BubbleManager.INSTANCE.getCurrentDayAvatar();
        assertTrue(avatar.isCircular());
        assertEquals(56, avatar.getBitmap().getWidth());
        // An identical object on the second call shows the fallback drawable is kept, not rebuilt
        // on each call.
        assertSame(avatar, BubbleManager.INSTANCE.getCurrentDayAvatar());
    }
}
