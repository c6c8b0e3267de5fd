/*
 * Robolectric tests of MainActivity's list, toolbar controls, back handling and rate prompt. Rows
 * come from the list's adapter, taps go through real views, and posted work runs when the main
 * looper is idled. Ad timing is steered through the request time stored in AdSettings. The rate
 * prompt is steered through the launch count and first-launch date in the "apprater" preferences.
 */
package com.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import base.ad.AdSettings;

import com.base.common.CustomApplication;
import com.kangali.sundori.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Asks the adapter for a fresh row view, so performClick reaches only a listener the adapter
     * set on that view.
     */
    private View row(MainActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_groups);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsEachGroupOfGroupsJson() {
        MainActivity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.lv_groups);
        // The bundled groups asset holds two groups, in this order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Flowers", ((TextView) row(activity, 0).findViewById(R.id.tv_item)).getText().toString());
        assertEquals("Birds", ((TextView) row(activity, 1).findViewById(R.id.tv_item)).getText().toString());
    }

    @Test
    public void rowTapStartsSliderWithItsFileAndAsksForAnInterstitialOnceTheWaitIsOver() {
        MainActivity activity = start();
        // 61000 ms back is past the 60000 ms wait, so the tap also requests an interstitial.
        AdSettings.getInstance(activity).setRequestTimeTracker(System.currentTimeMillis() - 61000);
        row(activity, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("birds.json", started.getStringExtra("file_name"));
        // the request stamped the time, so the next tap within the wait asks for nothing
        long stamp = AdSettings.getInstance(activity).getRequestTimeTracker();
        assertTrue(System.currentTimeMillis() - stamp < 5000);
        // One second back is still within the wait, so the second tap must leave the stamp
        // untouched.
        AdSettings.getInstance(activity).setRequestTimeTracker(stamp - 1000);
        row(activity, 0).performClick();
        assertEquals(stamp - 1000, AdSettings.getInstance(activity).getRequestTimeTracker());
    }

    @Test
    public void powerControlAsksToConfirmExit() {
        MainActivity activity = start();
        activity.getToolbar().findViewById(R.id.iv_apps_power).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses and leaves the activity running; the positive one
        // finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's posted dismissal before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.getToolbar().findViewById(R.id.iv_apps_power).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = start();
        // The first press only warns with a toast. 2100 ms later the two-second window has closed,
        // so the next press warns again, and only the third, right after it, finishes.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appsControlOpensTheMarketElseTheWebPage() {
        MainActivity activity = start();
        // By default Robolectric records any started intent, so the first tap shows that the
        // market search URI is tried first.
        activity.getToolbar().findViewById(R.id.iv_apps_bangla).performClick();
        assertEquals(Uri.parse("market://search?q=pub:" + activity.getString(R.string.more_from_developer)),
                shadowOf(activity).getNextStartedActivity().getData());

        // no market app: only a browser handles the web page
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, only intents that something resolves are started; the market
        // intent has no handler, so the test expects the web page, which the browser handles.
        Uri web = Uri.parse(activity.getString(R.string.apps_bangla_web_view_url));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        activity.getToolbar().findViewById(R.id.iv_apps_bangla).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Depth-first search of a view tree for a Button with exactly this text; returns null if none
     * is found.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Dialog relaunch(ActivityController<MainActivity> controller) {
        // A pause and resume counts as another launch for the rate logic, and idling lets a posted
        // dialog show. The latest dialog may be one shown earlier, which is why the final check
        // resets ShadowDialog first.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogFromTheSecondLaunchADayAfterTheFirst() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        android.content.SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        // The first launch records a count of 1 and shows no prompt.
        assertEquals(1, prefs.getLong("launch_count", 0));
        assertNull(ShadowDialog.getLatestDialog());
        // second launch on the same day: counted, no prompt
        assertNull(relaunch(controller));
        assertEquals(2, prefs.getLong("launch_count", 0));

        // Backdating the first launch by 25 hours passes the one-day threshold, so the next launch
        // shows the prompt.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 25L * 60 * 60 * 1000).commit();
        Dialog dialog = relaunch(controller);
        // Remind later only dismisses; the prompt returns at the next launch.
        button(dialog.getWindow().getDecorView(), "Remind me later").performClick();
        assertFalse(dialog.isShowing());

        dialog = relaunch(controller);
        // The rate button opens the app's market details page.
        button(dialog.getWindow().getDecorView(), "Rate Image Gallery").performClick();
        assertEquals(Uri.parse("market://details?id=com.kangali.sundori"),
                shadowOf(activity).getNextStartedActivity().getData());

        dialog = relaunch(controller);
        button(dialog.getWindow().getDecorView(), "No, thanks").performClick();
        // Declining stores dontshowagain; after that, a launch shows no prompt and the count reads
        // 5.
        assertTrue(prefs.getBoolean("dontshowagain", false));
        ShadowDialog.reset();
        assertNull(relaunch(controller));
        assertEquals(5, prefs.getLong("launch_count", 0));
    }
}
