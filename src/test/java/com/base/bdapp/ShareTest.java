/*
 * Checks that the share button, on the slider screen and in the viewer, sends a chooser whose
 * inner intent streams the shown image, saved as a PNG in the public Downloads folder. When the
 * viewer's image failed to load, the launcher icon resource is shared instead. The viewer helpers
 * come from ImageViewerDialogTest.
 */
package com.base.bdapp;

import static com.base.activity.SliderStart.slider;
import static com.base.activity.SliderStart.startSlider;
import static com.base.activity.SliderStart.waitUntil;
import static com.base.bdapp.ImageViewerDialogTest.nextImageCannotLoad;
import static com.base.bdapp.ImageViewerDialogTest.openViewer;
import static com.base.bdapp.ImageViewerDialogTest.waitUntilLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;

import com.base.activity.SliderActivity;
import com.kangali.sundori.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import slider.SliderLayout;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Returns the EXTRA_STREAM of the intent wrapped in the chooser; started activities are read
     * from the slider activity even when the click is in the viewer's toolbar.
     */
    private static Uri share(SliderActivity activity, Toolbar toolbar) {
        toolbar.findViewById(R.id.iv_apps_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * A saved share must be a non-empty .png file directly inside the public Downloads directory,
     * addressed by a file: uri.
     */
    private static void assertSavedPngInDownloads(Uri uri) {
        File file = new File(uri.getPath());
        assertEquals("file", uri.getScheme());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.getParentFile());
        assertTrue(file.getName().endsWith(".png") && file.length() > 0);
    }

    @Test
    public void shareOffersTheShownImageSavedAsPngElseTheLauncherIcon() throws Exception {
        SliderActivity activity = startSlider(0);
        final SliderLayout slider = slider(activity, 0);
        // Waits for the first slide's image to load, because sharing saves the image being shown.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return slider.getCurrentSlider().getTargetImageView().getDrawable() != null;
            }
        });
        assertSavedPngInDownloads(share(activity, activity.getToolbar()));

        ImageViewerDialog viewer = openViewer(activity, 0);
        waitUntilLoaded(viewer);
        assertSavedPngInDownloads(share(activity, viewer.toolbar));

        nextImageCannotLoad(viewer);
        // After a failed load there is no image to save, so the launcher icon's resource uri is
        // shared.
        assertEquals(Uri.parse("android.resource://com.kangali.sundori/mipmap/ic_launcher"),
                share(activity, viewer.toolbar));
    }
}
