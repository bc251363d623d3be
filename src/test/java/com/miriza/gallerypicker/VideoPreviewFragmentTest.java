/*
 * Checks the video preview page's size estimate, GIF option and length limit. Each test starts the
 * preview activity with the video's name, duration, width, height and byte size as string extras,
 * then reads the page fragment and the duration, size and timeline views. The size shown is either
 * the file's own bytes scaled to the trimmed share, or an estimate for a 640x360 transcode, and
 * that estimate also caps the length at 16 MB.
 */
package com.miriza.gallerypicker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.miriza.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewFragmentTest {

    private static MediaPreviewActivity start(String name, long ms, int w, int h, long bytes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPreviewActivity.class)
                .putExtra("video_name", name).putExtra("video_ms", String.valueOf(ms)).putExtra("video_width", String.valueOf(w))
                .putExtra("video_height", String.valueOf(h)).putExtra("video_bytes", String.valueOf(bytes));
        return Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup().get();
    }

    private static VideoPreviewFragment page(MediaPreviewActivity a) {
        return (VideoPreviewFragment) a.getSupportFragmentManager().findFragmentById(R.id.media_preview_page);
    }

    private static String text(MediaPreviewActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void aFullHdMinuteIsEstimatedAtItsTranscodedSizeAndGifIsOffered() {
        MediaPreviewActivity a = start("clip.mp4", 20000, 1920, 1080, 20L << 20);
        // 20000 ms shows as 0:20; for the size, 230400 pixels * 3 + 96000 = 787200 bits a second,
        // or 98400 bytes, times 20 s gives 1968000, which over 1048576 is 1.88, shown as 1.9 MB.
        assertEquals("0:20", text(a, R.id.duration));
        // 640x360 at 3 bits a pixel plus 96000 for sound, 20 s: 1968000 bytes
        assertEquals("1.9 MB", text(a, R.id.size));
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_gif_toggle).getVisibility());
        // Choosing GIF shows a toast, caps the trim at 31127 ms and drops sound: 230400 * 2 / 8 =
        // 57600 bytes a second, times 20 is 1152000, shown as 1.1 MB, while the player keeps
        // playing.
        a.findViewById(R.id.video_gif_toggle).performClick();
        assertTrue(a.isGif(a.getCurrentItem()));
        assertEquals("GIF selected", ShadowToast.getTextOfLatestToast());
        assertEquals(31127L, ((com.miriza.VideoTimelineView) a.findViewById(R.id.timeline_view)).maxTrim);
        // 640x360 at 2 bits a pixel, no sound: 1152000 bytes
        assertEquals("1.1 MB", text(a, R.id.size));
        assertTrue(page(a).player.isPlaying());
    }

    @Test
    public void anUntouchedSmallMp4KeepsItsOwnSizeAndTrimmingReestimates() {
        // A 640x360 mp4 needs no transcode, so its own 5 MB shows and the GIF toggle is gone.
        MediaPreviewActivity a = start("small.mp4", 60000, 640, 360, 5L << 20);
        assertEquals("5.0 MB", text(a, R.id.size));
        assertEquals(View.GONE, a.findViewById(R.id.video_gif_toggle).getVisibility());
        ((com.miriza.VideoTimelineView) a.findViewById(R.id.timeline_view)).dragTo(0, 12000);
        // Dragging the trim end to 12000 ms shows 0:12.
        assertEquals("0:12", text(a, R.id.duration));
        // 640x360 needs no transcode: the file's share of the length, 5 MB * 12 / 60
        assertEquals("1.0 MB", text(a, R.id.size));
    }

    @Test
    public void aVideoOverTheSizeLimitIsShortenedInProportion() {
        // At 98400 bytes a second for 600 s the estimate is 59040000, over 16 MB, so the length
        // cap is 600000 * 16777216 / 59040000 = 170500 ms after integer division, and both trim
        // ends start there.
        MediaPreviewActivity a = start("long.3gp", 600000, 1920, 1080, 100L << 20);
        VideoPreviewFragment page = page(a);
        // estimated 59040000 bytes for the whole video against 16 MB
        assertEquals(600000L * 16 * 1024 * 1024 / 59040000L, page.maxLength);
        assertEquals(page.maxLength, page.trimEnd);
        assertEquals(page.maxLength, ((com.miriza.VideoTimelineView) a.findViewById(R.id.timeline_view)).trimEnd);
    }
}
