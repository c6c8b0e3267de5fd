/*
 * Robolectric tests of the utility classes: FileIO's choice of storage root and its file
 * operations, typed preferences in PreferencesHelper and ProjectSettings with their defaults,
 * StringManipulator's date and prefix helpers, the accelerometer rotation setting, and Print's
 * tagged logging with its global switch. FileIO works on names relative to the folder that
 * CreateRootDirFolder records in ProjectSettings, so that call must come first.
 */
package com.base.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fileIoWorksInTheAppFolderOnExternalElseInternalStorage() {
        // With external storage mounted, the folder is made under the external storage root and
        // the SD card flag is set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileIO.CreateRootDirFolder(context, "Demo");
        ProjectSettings settings = ProjectSettings.getInstance();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), settings.getStorageRootPath());
        assertTrue(settings.getSDCardState());
        assertEquals("Demo", settings.getStorageFolderName());
        File folder = new File(Environment.getExternalStorageDirectory(), "Demo");
        assertTrue(folder.isDirectory());

        // Reading drops line breaks: "ab\ncd" plus an appended "ef" comes back as "abcdef".
        FileIO.writeToFile(new StringBuilder("ab\ncd"), "a.txt");
        FileIO.appendToFile(new StringBuilder("ef"), "a.txt");
        assertEquals("abcdef", FileIO.readFromFile("a.txt").toString());
        // A file that does not exist reads as an empty string, not as null.
        assertEquals("", FileIO.readFromFile("none.txt").toString());
        // The byte form of writeToFile returns the written file's path, whose size is 3 bytes; a
        // null path gives 0.
        String bytes = FileIO.writeToFile(new byte[] {1, 2, 3}, "b.bin");
        assertEquals(3, FileIO.getImageSizeInBytes(bytes));
        assertEquals(0, FileIO.getImageSizeInBytes(null));
        // writeBitmap also returns a path; a 4 by 4 ARGB bitmap must compress to a non-empty file.
        String png = FileIO.writeBitmap("c.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(new File(png).length() > 0);
        assertTrue(FileIO.exists("c.png"));
        // getFileNames maps the listed files to their names, which are compared as a set because
        // their order is not fixed.
        assertEquals(new HashSet<String>(Arrays.asList("a.txt", "b.bin", "c.png")),
                new HashSet<String>(FileIO.getFileNames(FileIO.getFiles(folder.getPath()))));
        // A second delete of the same path returns false because the file is already gone.
        assertTrue(FileIO.delete(png));
        assertFalse(FileIO.delete(png));
        // An empty array gives null, not an empty list.
        assertNull(FileIO.getFileNames(new File[0]));

        // With no external storage, CreateRootDirFolder falls back to the app's internal files
        // directory and clears the SD card flag.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FileIO.CreateRootDirFolder(context, "Inner");
        assertEquals(context.getFilesDir().getAbsolutePath(), settings.getStorageRootPath());
        assertFalse(settings.getSDCardState());
        assertTrue(new File(context.getFilesDir(), "Inner").isDirectory());
    }

    @Test
    public void settingsKeepTypedValuesWithTheirDefaults() {
        PreferencesHelper prefs = PreferencesHelper.getInstance(context);
        // Keys that were never set give false, null and 0.
        assertFalse(prefs.GetBoolean("b"));
        assertNull(prefs.GetString("s"));
        assertEquals(0, prefs.GetInt("i"));
        prefs.SetBoolean("b", true);
        prefs.SetString("s", "text");
        prefs.SetStringSet("set", new HashSet<String>(Arrays.asList("x", "y")));
        prefs.SetInt("i", 7);
        prefs.SetLong("l", 8L);
        assertTrue(prefs.GetBoolean("b"));
        assertEquals("text", prefs.GetString("s"));
        assertEquals(new HashSet<String>(Arrays.asList("x", "y")), prefs.GetStringSet("set"));
        assertEquals(7, prefs.GetInt("i"));
        assertEquals(8L, prefs.GetLong("l"));

        ProjectSettings settings = ProjectSettings.getInstance();
        // ProjectSettings starts both counters at 1 and both flags at true before any setter is
        // called.
        assertEquals(1, settings.getUpdateCounter());
        assertEquals(1, settings.getDeleteCounter());
        assertTrue(settings.getFirstTimeRun());
        assertTrue(settings.getDeclaimerTextDailogOnce());
        settings.setUpdateCounter(5);
        settings.setDeleteCounter(6);
        settings.setFirstTimeRun(false);
        settings.setDeclaimerTextDailogOnce(false);
        settings.setCurrentPagerItem(2);
        assertEquals(5, settings.getUpdateCounter());
        assertEquals(6, settings.getDeleteCounter());
        assertFalse(settings.getFirstTimeRun());
        assertFalse(settings.getDeclaimerTextDailogOnce());
        assertEquals(2, settings.getCurrentPagerItem());
    }

    @Test
    public void stringHelpers() {
        // The leading space and the time are dropped, and the dashes become slashes.
        assertEquals("2015/03/04", StringManipulator.convertDataFormate(" 2015-03-04 10:20"));
        assertNull(StringManipulator.convertDataFormate(null));
        // subUpto keeps at most the first n characters, so a shorter string comes back whole.
        assertEquals("abc", StringManipulator.subUpto("abcdef", 3));
        assertEquals("ab", StringManipulator.subUpto("ab", 3));
        assertNull(StringManipulator.subUpto(null, 3));
    }

    @Test
    public void autoRotationWritesAccelerometerRotation() throws Exception {
        // Writes 1 for on and 0 for off to the ACCELEROMETER_ROTATION system setting, which is
        // read back through the content resolver.
        AutoScreenRotate.setAutoOrientationEnabled(context, true);
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        AutoScreenRotate.setAutoOrientationEnabled(context, false);
        assertEquals(0, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void printLogsUnderTheCallersSimpleNameWhileEnabled() {
        // The tag is the simple class name of the object passed, here "UtilityTest", and each
        // value is logged in its string form.
        Print.e(this, "error");
        Print.d(this, 2);
        Print.v(this, true);
        Print.i(this, 1.5f);
        ArrayList<String> seen = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UtilityTest")) {
            seen.add(item.type + ":" + item.msg);
        }
        // Each level method logs at the matching Android priority, in call order.
        assertEquals(Arrays.asList(Log.ERROR + ":error", Log.DEBUG + ":2", Log.VERBOSE + ":true", Log.INFO + ":1.5"), seen);
        // enable_log_print is a static switch, so it is turned back on to keep later logging from
        // being silenced.
        Print.enable_log_print = false;
        Print.e(this, "hidden");
        Print.enable_log_print = true;
        // There are still four entries, so the call made while logging was disabled logged
        // nothing.
        assertEquals(4, ShadowLog.getLogsForTag("UtilityTest").size());
    }
}
