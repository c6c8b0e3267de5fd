/*
 * Robolectric tests of the full-screen image viewer opened by tapping a slide. The viewer starts
 * on the tapped sub-group, loads its image behind a progress bar with a fallback holder, scales on
 * a two-finger pinch and shows a banner. Its prev and next arrows are active only while a
 * neighbouring item exists. The helpers are shared with ShareTest; they read the dialog's fields
 * directly and find the dialog through the DialogManager singleton.
 */
package com.base.bdapp;

import static com.base.activity.SliderStart.slider;
import static com.base.activity.SliderStart.startSlider;
import static com.base.activity.SliderStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.base.activity.SliderActivity;
import com.base.greendao.GD_SubGroup;
import com.kangali.sundori.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import slider.SliderLayout;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerDialogTest {

    /**
     * Always uses page 0's slider; each step idles the main looper so the slide change, and then
     * the click, are handled before the dialog is fetched.
     */
    static ImageViewerDialog openViewer(SliderActivity activity, int slide) {
        SliderLayout slider = slider(activity, 0);
        slider.setCurrentPosition(slide);
        shadowOf(Looper.getMainLooper()).idle();
        slider.getCurrentSlider().getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageViewerDialog) DialogManager.getInstance().getImageViewerDialog();
    }

    static void waitUntilLoaded(final ImageViewerDialog viewer) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The progress bar is hidden once a load ends, whether it succeeded or failed.
                return viewer.progressBar.getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Makes the second item's image one that can't load, moves to it and waits for the failure.
     */
    static void nextImageCannotLoad(final ImageViewerDialog viewer) throws Exception {
        // Both callers open the viewer on item 0, so the click on next lands on the replaced item.
        viewer.subGroups.set(1, new GD_SubGroup(9L, "Missing", "file:///android_asset/images/missing.png"));
        viewer.next.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The holder shown in place of the image is the sign that the load failed.
                return viewer.tempHolder.getVisibility() == View.VISIBLE;
            }
        });
    }

    private static void assertActive(ImageViewerDialog viewer, Button button, boolean active) {
        // An active arrow has a click listener and a colorTheme background; an inactive one has no
        // listener and a Gray background, which must be a plain ColorDrawable for the cast to
        // work.
        assertEquals(active, button.hasOnClickListeners());
        assertEquals(viewer.getContext().getResources().getColor(active ? R.color.colorTheme : R.color.Gray),
                ((ColorDrawable) button.getBackground()).getColor());
    }

    /**
     * Builds one event with a pointer for each x value, with ids 0, 1 and so on, all at y 400; the
     * other obtain arguments are zeros or a precision of 1.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 400;
        }
        return MotionEvent.obtain(0, 10, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tapOnASlideOpensTheViewerOnItsItemAndArrowsStopAtTheEnds() throws Exception {
        ImageViewerDialog viewer = openViewer(startSlider(0), 1);
        assertTrue(viewer.isShowing());
        assertEquals(1, viewer.currentItemPos);
        waitUntilLoaded(viewer);
        assertNotNull(viewer.imageView.getDrawable());
        assertEquals(View.GONE, viewer.tempHolder.getVisibility());
        // a pinch: the first move starts it, the second spreads the fingers from 300 to 800 px apart
        viewer.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        // The pointer index 1 is shifted into the action, so the event reads as a second finger
        // going down at x 500.
        viewer.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 500));
        viewer.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 550));
        viewer.imageView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 800));
        // The spread grows from 300 to 800 px, a ratio of about 2.67, so a scale above 1.5 shows
        // that the pinch took effect.
        assertTrue(viewer.imageView.getScaleX() > 1.5f);
        // Exactly one child in the banner holder shows the viewer added its ad view once.
        assertEquals(1, ((android.widget.LinearLayout) viewer.findViewById(R.id.llAdView)).getChildCount());

        // From item 1, one click on next reaches item 2 with next still active; the second click
        // reaches item 3, the last of Garden's four, where next turns inactive.
        viewer.next.performClick();
        assertActive(viewer, viewer.next, true);
        viewer.next.performClick();
        assertEquals(3, viewer.currentItemPos);
        assertActive(viewer, viewer.next, false);
        assertActive(viewer, viewer.prev, true);
        // Three steps back from item 3 land on item 0, where prev turns inactive.
        for (int i = 0; i < 3; i++) {
            viewer.prev.performClick();
        }
        assertEquals(0, viewer.currentItemPos);
        assertActive(viewer, viewer.prev, false);
        assertActive(viewer, viewer.next, true);
    }

    @Test
    public void anImageThatCannotLoadShowsTheHolderAndBackClosesTheViewer() throws Exception {
        SliderActivity activity = startSlider(0);
        ImageViewerDialog viewer = openViewer(activity, 0);
        nextImageCannotLoad(viewer);
        assertEquals(View.GONE, viewer.progressBar.getVisibility());

        // The viewer's own toolbar back button closes only the dialog.
        viewer.toolbar.findViewById(R.id.iv_apps_back).performClick();
        assertFalse(viewer.isShowing());
        // the slider screen's back acts on the slider screen again
        activity.getToolbar().findViewById(R.id.iv_apps_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
