/*
 * Helpers that reach the slider screen the way a user does: a MainActivity is set up, a group row
 * is clicked, and the intent that click started builds the SliderActivity. The pager, card and
 * slider helpers then walk down to a page's SliderLayout, and waitUntil polls until an
 * asynchronous image load has finished.
 */
package com.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.base.adapter.PagerAdapter;
import com.base.bdapp.FragCard;
import com.kangali.sundori.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import slider.SliderLayout;

/**
 * Starts the slider screen as the main screen does, on a tap on a group's row.
 */
public class SliderStart {

    public static SliderActivity startSlider(int row) {
        return sliderController(row).get();
    }

    public static ActivityController<SliderActivity> sliderController(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lv_groups);
        // getView with a null convertView builds a fresh row that is not in the list, so the click
        // reaches only a listener the adapter set on the row itself.
        list.getAdapter().getView(row, null, list).performClick();
        return Robolectric.buildActivity(SliderActivity.class, shadowOf(main).getNextStartedActivity())
                .setup();
    }

    public static ViewPager pager(SliderActivity activity) {
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    public static FragCard card(SliderActivity activity, int page) {
        return (FragCard) ((PagerAdapter) pager(activity).getAdapter()).getItem(page);
    }

    public static SliderLayout slider(SliderActivity activity, int page) {
        // Works only once the card's view exists, as it does after setup.
        return (SliderLayout) card(activity, page).getView().findViewById(R.id.slider);
    }

    /**
     * Lets Picasso's worker run and moves the clock until the condition holds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Runs at most 200 rounds, each giving background threads 20 ms of real time and moving
        // the main looper's clock 250 ms: about 4 s real and 50 s looper time in all.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Checks once more, so a condition that never held fails here.
        assertTrue(condition.call());
    }
}
