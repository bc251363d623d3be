/*
 * Two dialogs are checked on a plain Activity. HighLightDialog ignores back. Its OK runs the yes
 * listener and then closes, and cancel closes without running that listener.
 * HighLightAuthResultDialog hands its check click to the caller's listener.
 */
package com.mivivio.highlight;

import android.app.Activity;

import com.miriza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HighLightDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void highLightDialogRunsTheButtonsListenerThenCloses() {
        List<String> clicked = new ArrayList<>();
        HighLightDialog dialog = new HighLightDialog(activity);
        dialog.setYesBtnOnClickListener(v -> clicked.add("yes"));
        dialog.show();
        // Back leaves it showing, so only its buttons can close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cc_ok).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.cc_cancel).performClick();
        assertFalse(dialog.isShowing());
        // A single "yes" proves the cancel button did not call the yes listener.
        assertEquals(List.of("yes"), clicked);
    }

    @Test
    public void authResultCheckHandsTheClickToTheCaller() {
        HighLightAuthResultDialog dialog = new HighLightAuthResultDialog(activity);
        // This listener dismisses the dialog itself, so the closed state afterwards shows the
        // click reached it.
        dialog.setCheckOnClickListener(v -> dialog.dismiss());
        dialog.show();
        dialog.findViewById(R.id.cc_check).performClick();
        assertFalse(dialog.isShowing());
    }
}
