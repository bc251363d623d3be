/*
 * Exercises the file-chooser filters against real files in a JUnit temporary folder: ExtFileFilter
 * by extension, RegexFileFilter by whole-name pattern, and FileUtil's byte-count formatting. Each
 * filter is built with different constructor arguments, and the assertions record which files and
 * folders pass, so the cases read as a table of what each argument changes.
 */
package com.miriza.youbasha.filechooser.internals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.regex.Pattern;

public class FileFiltersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extensionFilterKeepsFoldersAndMatchingFilesOnly() throws Exception {
        File dir = tmp.newFolder("themes");
        File theme = tmp.newFile("night.XML");
        File other = tmp.newFile("night.zip");
        File bare = tmp.newFile("README");
        File hidden = tmp.newFile(".secret.xml");
        // With only the extension given, folders pass and the match ignores case, so night.XML
        // passes. A file with another extension or no dot fails, and a dot-prefixed file fails
        // even though it ends in .xml.
        ExtFileFilter f = new ExtFileFilter("xml");
        assertTrue(f.accept(dir));
        assertTrue(f.accept(theme));
        assertFalse(f.accept(other));
        assertFalse(f.accept(bare));
        assertFalse(f.accept(hidden));
        // The two booleans change the outcome: (false, true) lets the dot-prefixed file through,
        // (true, false) rejects even the matching night.XML, and the no-argument filter accepts a
        // .zip.
        assertTrue(new ExtFileFilter(false, true, "xml").accept(hidden));
        assertFalse(new ExtFileFilter(true, false, "xml").accept(theme));
        assertTrue(new ExtFileFilter().accept(other));
    }

    @Test
    public void regexFilterMatchesWholeNamesIgnoringCase() throws Exception {
        // The pattern must cover the whole name, so a trailing .old fails, and case is ignored
        // here, so Backup_2024.DB matches. With a trailing 0 argument, a.* no longer matches the
        // upper-case A1, and a null Pattern accepts any file.
        RegexFileFilter f = new RegexFileFilter(false, false, "backup_\\d+\\.db");
        assertTrue(f.accept(tmp.newFile("Backup_2024.DB")));
        assertFalse(f.accept(tmp.newFile("backup_2024.db.old")));
        assertTrue(f.accept(tmp.newFolder("anything")));
        assertFalse(new RegexFileFilter(false, false, "a.*", 0).accept(tmp.newFile("A1")));
        assertTrue(new RegexFileFilter((Pattern) null).accept(tmp.newFile("any.bin")));
    }

    @Test
    public void readableSizes() {
        // Sizes step by 1024: 1536 bytes is 1.5 × 1024 and prints as 1.5 KB, an exact 3 × 1024 ×
        // 1024 prints as 3 MB with no decimal, and below 1024 the byte count is printed as is.
        assertEquals("512 B", FileUtil.getReadableFileSize(512));
        assertEquals("1.5 KB", FileUtil.getReadableFileSize(1536));
        assertEquals("3 MB", FileUtil.getReadableFileSize(3L * 1024 * 1024));
    }
}
