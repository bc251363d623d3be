/*
 * Runs a Robolectric test that builds a DirAdapter over one folder path and one file path with the
 * platform's two-line list row. It checks that the adapter reports one item per File, then asserts
 * that inflating the first row throws IllegalStateException.
 */
package com.miriza.youbasha.filechooser.internals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DirAdapterTest {

    @Test
    public void rowsEndAtTheirHiddenViewIds() {
        DirAdapter adapter = new DirAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new File("/sdcard/Themes"), new File("/sdcard/night.xml")), android.R.layout.simple_list_item_2);
        assertEquals(2, adapter.getCount());
        // the row's text view id is hidden (0), so the row is taken for the text view itself
        assertThrows(IllegalStateException.class,
                () -> adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())));
    }
}
