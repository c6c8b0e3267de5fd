/*
 * Robolectric tests of AdSettings and AdController, run against the controller held by a freshly
 * set-up MainActivity. They cover the ad ids and clamped wait from createCont, banner placement
 * and visibility, the time gate on interstitial requests, test-device mode, and the logging-only
 * and offline modes that request nothing. Each test reads controller.adRequest to see whether a
 * request was built, and which one.
 */
package base.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.base.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kangali.sundori.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private MainActivity activity;
    private AdSettings settings;
    private AdController controller;

    @Before
    public void startMain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings = AdSettings.getInstance(activity);
        controller = activity.getProbeController();
    }

    /**
     * Backdates the stored request time by exactly the controller's wait, so the next time-gated
     * call sees the wait as passed.
     */
    private void waitIsOver() {
        settings.setRequestTimeTracker(System.currentTimeMillis() - controller.adRequestDifferTime);
    }

    @Test
    public void createContStoresTheIdsResetsTheBannerAndClampsTheWait() {
        // The activity's controller waits 60000 ms; a wait of 3 is below the least allowed and is
        // raised to 5000.
        assertEquals(60000, controller.adRequestDifferTime);
        long before = System.currentTimeMillis();
        AdController clamped = settings.createCont(activity, "banner", "inter", 3);
        assertEquals(5000, clamped.adRequestDifferTime);
        assertEquals("banner", settings.getBannerID());
        assertEquals("inter", settings.getIntersID());
        assertFalse(settings.getBannerProbState());
        assertTrue(settings.getRequestTimeTracker() >= before);
        // createCont also makes the returned controller the one getAdController gives back for the
        // activity.
        assertSame(clamped, settings.getAdController(activity));
    }

    @Test
    public void bannerGoesIntoLlAdViewOnceAndFollowsVisibilityAndLifecycle() {
        LinearLayout llAdView = (LinearLayout) activity.findViewById(R.id.llAdView);
        // Setting up the activity already placed one banner in llAdView and set the banner flag.
        assertEquals(1, llAdView.getChildCount());
        AdView banner = (AdView) llAdView.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(settings.getBannerProbState());

        // the banner flag is set, so changing a slide asks for no second banner
        AdSettings.setBannerAd(activity);
        assertEquals(1, llAdView.getChildCount());
        settings.setBannerProbState(false);
        AdSettings.setBannerAd(activity);
        assertEquals(2, llAdView.getChildCount());

        controller.setBannerVisibility(View.GONE);
        // Hiding is checked on the newly placed banner, child 1.
        assertEquals(View.GONE, llAdView.getChildAt(1).getVisibility());
        // The lifecycle calls are run only to see that they complete without throwing.
        controller.pause();
        controller.resume();
        controller.onDestroy();
    }

    @Test
    public void interstitialRequestsAreTimeGatedInstantOrFirstInstantThenTimeBound() {
        controller.requestInterstitialAd();
        // createCont stamped the time, so a gated call right after it builds no request.
        assertNull("within the wait after createCont", controller.adRequest);
        waitIsOver();
        controller.requestInterstitialAd();
        AdRequest gated = controller.adRequest;
        assertNotNull(gated);
        // A request that goes through re-stamps the time to now.
        assertTrue(System.currentTimeMillis() - settings.getRequestTimeTracker() < 1000);

        long stamp = settings.getRequestTimeTracker() - 1;
        settings.setRequestTimeTracker(stamp);
        // The instant call builds a new request but leaves the stamp as it was.
        controller.requestInterstitialAdInstantly();
        AdRequest instant = controller.adRequest;
        assertNotSame(gated, instant);
        assertEquals(stamp, settings.getRequestTimeTracker());

        controller.requstResultInstantlyThenTimeBound();
        AdRequest first = controller.adRequest;
        assertNotSame(instant, first);
        // The second call falls under the time gate and builds nothing; once the wait is over, a
        // third call builds a request again.
        controller.requstResultInstantlyThenTimeBound();
        assertSame(first, controller.adRequest);
        waitIsOver();
        controller.requstResultInstantlyThenTimeBound();
        assertNotSame(first, controller.adRequest);
    }

    @Test
    public void testingModeAddsTestDevices() {
        controller.requestInterstitialAdInstantly();
        // Without testing mode the request has no test devices; with it, both the emulator and a
        // fixed device id are added.
        assertTrue(controller.adRequest.getTestDevices().isEmpty());
        controller.setStateTesting(true);
        controller.requestInterstitialAdInstantly();
        assertTrue(controller.adRequest.getTestDevices().contains(AdRequest.DEVICE_ID_EMULATOR));
        assertTrue(controller.adRequest.getTestDevices().contains("CC5F2C72DF2B356BBF0DA198"));
    }

    @Test
    public void loggingOnlyModeAndNoNetworkRequestNothing() {
        LinearLayout llAdView = (LinearLayout) activity.findViewById(R.id.llAdView);
        // Logging-only mode suppresses all three calls: no request is built and no second banner
        // is placed.
        controller.setStateOnlyLogging(true);
        controller.requestInterstitialAdInstantly();
        waitIsOver();
        controller.requestInterstitialAd();
        controller.setUpBannerAddview(llAdView);
        assertNull(controller.adRequest);
        assertEquals(1, llAdView.getChildCount());

        controller.setStateOnlyLogging(false);
        // Offline, the same calls again build nothing, and the activity's own banner set-up hides
        // the existing banner.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        waitIsOver();
        controller.requestInterstitialAd();
        controller.requestInterstitialAdInstantly();
        controller.setUpBannerAddview(llAdView);
        assertNull(controller.adRequest);
        assertEquals(1, llAdView.getChildCount());
        activity.setUpBannerAddview();
        assertEquals(View.GONE, llAdView.getChildAt(0).getVisibility());
    }
}
