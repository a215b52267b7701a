/*
 * Tests the section file strategy: it makes a file named from the prefix and the current minute,
 * returns the same file on later calls, and throws without a directory or prefix. It also checks
 * that a new directory gives a new file and that a deleted file is remade only after several
 * calls.
 */
package com.yy.mobile.util.log.logger.printer.filestrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SectionFileStrategyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Expected name for a time, e.g. prefix "yy" at 14:05 on 3 March 2024 gives
     * yy_2024_03_03_14_05.txt.
     */
    private static String nameAt(long millis) {
        return "yy_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date(millis)) + ".txt";
    }

    @Test
    public void getFileCreatesTimeNamedFileAndKeepsIt() {
        File dir = new File(folder.getRoot(), "logs/sub");
        SectionFileStrategy strategy = new SectionFileStrategy();
        strategy.updatePath(dir.getPath(), "yy");

        // Times taken before and after allow for the clock passing a minute boundary between the
        // two calls, so either name passes.
        long before = System.currentTimeMillis();
        File file = strategy.getFile();
        File forced = strategy.createNewFileForce();
        long after = System.currentTimeMillis();

        assertTrue(file.exists());
        assertEquals(dir, file.getParentFile());
        assertTrue(file.getName(), Arrays.asList(nameAt(before), nameAt(after)).contains(file.getName()));
        // A forced new file becomes the one getFile returns from then on.
        assertSame(forced, strategy.getFile());
        assertTrue(forced.exists());
        assertTrue(Arrays.asList(nameAt(before), nameAt(after)).contains(forced.getName()));
    }

    @Test
    public void getFileWithoutPathThrows() {
        // With no path set at all, getFile must fail.
        assertThrows(RuntimeException.class, () -> new SectionFileStrategy().getFile());
        SectionFileStrategy noPrefix = new SectionFileStrategy();
        // An empty prefix counts as no prefix and must also make getFile throw.
        noPrefix.updatePath(folder.getRoot().getPath(), "");
        assertThrows(RuntimeException.class, noPrefix::getFile);
    }

    @Test
    public void newPathDropsFileAndDeletedFileComesBackAfterCheckGap() {
        SectionFileStrategy strategy = new SectionFileStrategy();
        strategy.updatePath(folder.getRoot().getPath(), "yy");
        File first = strategy.getFile();
        // Setting the same directory and prefix again must keep the current file.
        strategy.updatePath(folder.getRoot().getPath(), "yy");
        assertSame(first, strategy.getFile());

        File other = new File(folder.getRoot(), "other");
        // A different directory must drop the current file and make a new one there.
        strategy.updatePath(other.getPath(), "yy");
        File moved = strategy.getFile();
        assertEquals(other, moved.getParentFile());
        assertNotEquals(first, moved);

        // After the file is deleted, 150 calls still leave it missing, and the next call returns a
        // file that exists, so existence is only checked now and then.
        assertTrue(moved.delete());
        for (int i = 0; i < 150; i++) {
            strategy.getFile();
        }
        assertFalse(moved.exists());
        assertTrue(strategy.getFile().exists());
    }
}
