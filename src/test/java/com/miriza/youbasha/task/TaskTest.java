/*
 * Calls the background tasks directly against real local servers and temporary folders. Three
 * tests run ThemeDownloadAsync.doInBackground with the same URL passed three times and check what
 * ends up under Themes.newFMThemes_folder: a served file is saved under the theme name, a 404
 * leaves nothing, and a body cut short of its declared length leaves nothing. Two more tests cover
 * media folders: one runs UpdateMediaStore on the calling thread to toggle a marker file, and one
 * passes FileNameFilter to File.list.
 */
package com.miriza.youbasha.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorraro.traffic.server.LocalServer;
import com.miriza.youbasha.ui.YoSettings.Themes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void themeIsDownloadedIntoTheThemesFolder() throws Exception {
        File served = tmp.newFolder("served");
        Files.write(new File(served, "night.xml").toPath(), "<map/>".getBytes());
        // Port 0 makes the OS pick a free port, and getBase() then gives the real address. stop()
        // in finally frees the port even when the download throws.
        LocalServer server = new LocalServer(served, 0).start();
        try {
            String url = server.getBase() + "/night.xml";
            new ThemeDownloadAsync("Night", url, url, url).doInBackground();
        } finally {
            server.stop();
        }
        // the theme's file names add hidden suffixes to the theme name
        assertEquals("<map/>", new String(Files.readAllBytes(new File(Themes.newFMThemes_folder, "Night").toPath())));
    }

    @Test
    public void aThemeTheServerDoesNotHaveIsNotSaved() throws Exception {
        LocalServer server = new LocalServer(tmp.newFolder("empty"), 0).start();
        try {
            String url = server.getBase() + "/gone.xml";
            new ThemeDownloadAsync("Gone", url, url, url).doInBackground();
        } finally {
            server.stop();
        }
        assertFalse(new File(Themes.newFMThemes_folder, "Gone").exists());
    }

    @Test
    public void aThemeFileCutOffMidwayIsNotKept() throws Exception {
        // A raw socket server is used so the reply can declare a 100-byte body yet send only five
        // bytes before closing.
        ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Up to three connections are served, matching the three URL arguments. Once the test
            // closes the server socket, accept throws and the thread returns.
            for (int i = 0; i < 3; i++) {
                try (Socket s = cut.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Reads request headers up to the blank line before replying, so the response
                    // follows a complete request.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) { }
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n<map>".getBytes());
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        try {
            String url = "http://127.0.0.1:" + cut.getLocalPort() + "/night.xml";
            new ThemeDownloadAsync("Cut", url, url, url).doInBackground();
        } finally {
            cut.close();
        }
        assertFalse(new File(Themes.newFMThemes_folder, "Cut").exists());
    }

    @Test
    public void hidingMediaMarksTheFolderAndShowingItAgainUnmarksIt() throws Exception {
        File media = tmp.newFolder("Images");
        new File(media, "a.jpg").createNewFile();
        new File(media, ".nomedia").createNewFile();
        File marker = new File(media, ".hidden_marker");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Runnable::run as executor runs the background part synchronously, and idling the main
        // looper then runs what the task posts back. Hiding creates the marker and leaves a.jpg in
        // place; the second run with false removes the marker.
        new UpdateMediaStore(activity, 222, media.getPath(), marker, true, false).executeOnExecutor(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertTrue(marker.exists());
        assertTrue(new File(media, "a.jpg").exists());

        new UpdateMediaStore(activity, 222, media.getPath(), marker, false, false).executeOnExecutor(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertFalse(marker.exists());
    }

    @Test
    public void mediaFilterSkipsFoldersAndDotFiles() throws Exception {
        File media = tmp.newFolder("Video");
        new File(media, "b.mp4").createNewFile();
        new File(media, ".nomedia").createNewFile();
        new File(media, "sub").mkdir();
        // Mode 1 keeps only the plain file, dropping both the dot file and the subfolder, while
        // mode 0 lists two of the three entries.
        assertArrayEquals(new String[]{"b.mp4"}, media.list(new FileNameFilter(1)));
        assertEquals(2, media.list(new FileNameFilter(0)).length);
    }
}
