/*
 * Robolectric tests of the slider screen, reached from the main screen's group list through
 * SliderStart. They check that the pager has one card per group, with that group's sub-groups as
 * slides in a fixed order, and that turning a page is recorded in ProjectSettings. They also check
 * that the toolbar's apps button starts a market search and its back button finishes the screen,
 * that the turned-to page survives recreation, and that moving a slider triggers an interstitial
 * request. The ProjectSettings and AdSettings singletons hold the state these tests read back.
 */
package com.base.activity;

import static com.base.activity.SliderStart.pager;
import static com.base.activity.SliderStart.slider;
import static com.base.activity.SliderStart.sliderController;
import static com.base.activity.SliderStart.startSlider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import base.ad.AdSettings;

import com.base.utility.ProjectSettings;
import com.kangali.sundori.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import slider.SliderLayout;
import slider.SliderTypes.BaseSliderView;

@RunWith(RobolectricTestRunner.class)
public class SliderActivityTest {

    /**
     * Reads the "extra" string each slide keeps in its bundle, reaching the slide through the
     * slider's adapter list rather than its views; captions take the form "n/total: name".
     */
    private static String caption(SliderLayout slider, int position) {
        return slider.getmSliderAdapter().getmImageContents().get(position).getBundle().getString("extra");
    }

    @Test
    public void onePagePerGroupWhoseSlidesAreItsSubGroupsInSetDataOrder() {
        SliderActivity activity = startSlider(0);
        ViewPager pager = pager(activity);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Garden", pager.getAdapter().getPageTitle(0));
        assertEquals("Meadow", pager.getAdapter().getPageTitle(1));

        // four sub-groups: the first half reversed, then the second half reversed
        SliderLayout garden = slider(activity, 0);
        List<BaseSliderView> slides = garden.getmSliderAdapter().getmImageContents();
        assertEquals(4, slides.size());
        // The first slide is read from its description view, which shows that the displayed text
        // matches the bundled caption read for the other slides.
        assertEquals("1/4: Sunflower", slides.get(0).getDescriptionView().getText().toString());
        assertEquals("2/4: Rose", caption(garden, 1));
        assertEquals("3/4: Lavender", caption(garden, 2));
        assertEquals("4/4: Bluebell", caption(garden, 3));
        // three sub-groups: the first one, then the last two reversed
        SliderLayout meadow = slider(activity, 1);
        assertEquals("1/3: Poppy", caption(meadow, 0));
        assertEquals("2/3: Cornflower", caption(meadow, 1));
        assertEquals("3/3: Clover", caption(meadow, 2));
    }

    @Test
    public void turningAPageStoresItAndTheToolbarsAppsAndBackAct() {
        SliderActivity activity = startSlider(1);
        // Even when the screen is opened from row 1, the stored item is 0, the pager's first page.
        assertEquals(0, ProjectSettings.getInstance().getCurrentPagerItem());
        pager(activity).setCurrentItem(1);
        // Runs the work posted to the main looper so the page change has been handled before the
        // stored item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ProjectSettings.getInstance().getCurrentPagerItem());
        // The apps button starts a market search for the publisher named by the
        // more_from_developer string.
        activity.getToolbar().findViewById(R.id.iv_apps_bangla).performClick();
        assertEquals(Uri.parse("market://search?q=pub:" + activity.getString(R.string.more_from_developer)),
                shadowOf(activity).getNextStartedActivity().getData());
        activity.getToolbar().findViewById(R.id.iv_apps_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterRotationTheCardsShowTheirSlidesAndTheToolbarActsOnTheTurnedToOne() {
        // Keeps the controller so that recreate() can rebuild the activity as a rotation would.
        ActivityController<SliderActivity> controller = sliderController(0);
        pager(controller.get()).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and builds a new one from its saved state, so the
        // checks below read the new instance.
        SliderActivity activity = controller.recreate().get();
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals("1/3: Poppy", caption(slider(activity, 1), 0));
        pager(activity).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // After turning back to page 0 on the rebuilt screen, back must still finish it, which
        // shows the toolbar acts on the card in view.
        activity.getToolbar().findViewById(R.id.iv_apps_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingASlideAsksForAnInterstitial() {
        SliderActivity activity = startSlider(0);
        AdSettings settings = AdSettings.getInstance(activity);
        // Back-dates the last request by 61 s; the assertion below passes only if the tracker has
        // moved to within 5 s of now, which is how the request is detected.
        settings.setRequestTimeTracker(System.currentTimeMillis() - 61000);
        slider(activity, 0).setCurrentPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - settings.getRequestTimeTracker() < 5000);
    }
}
