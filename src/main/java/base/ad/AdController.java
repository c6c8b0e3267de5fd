/*
 * Places a banner ad in a layout the caller supplies and requests interstitial ads, which are
 * shown as soon as they finish loading. The unit IDs and the time of the last interstitial request
 * are kept in the AdSettings singleton. That way the wait between time-gated requests is measured
 * from stored state rather than from this object. Two flags apply to every request path:
 * stateTesting adds test devices to each AdRequest, and stateOnlyLogging turns each request into a
 * log line. The hosting activity forwards pause, resume and onDestroy so the banner and the
 * interstitial listener follow its lifecycle.
 */
package base.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdController {
	/**
	 * When true, each AdRequest built here also registers the emulator and one fixed test device.
	 */
	boolean stateTesting = false;
	/**
	 * When true, banner and interstitial requests stop after logging, so no ad is loaded.
	 */
	boolean stateOnlyLogging = false;
	/**
	 * Set after requstResultInstantlyThenTimeBound sends a request; while it stays true, that
	 * method waits for the interval to pass.
	 */
	public boolean requstResultInstantlyThenTimeBound = false;
	/**
	 * Minimum gap between time-gated interstitial requests, in milliseconds.
	 */
	long adRequestDifferTime = 0;
	Activity activity;
	private InterstitialAd interstitial;
	AdRequest adRequest;
	AdSettings adSettings;
	private AdView mAdView = null;
	public AdController(Activity a, int waitSec ,AdSettings aps) {
		activity = a;
		// Seconds become milliseconds, e.g. 5 gives 5000; the product is formed in int arithmetic
		// before it is stored as a long.
		adRequestDifferTime = waitSec * 1000;
		adSettings = aps;
	}
	
	public void setContext(Activity a){
		activity = a;
	}
	
	public void setStateTesting(boolean state) {
		stateTesting = state;
	}
	
	public void setStateOnlyLogging(boolean state) {
		stateOnlyLogging = state;
	}
	
	/**
	 * Creates a new AdView on each call and appends it to llAdView, replacing the reference that
	 * pause, resume and setBannerVisibility use. The unit ID is read from the AdSettings
	 * singleton, so createCont must have stored it first.
	 */
	public void setUpBannerAddview(LinearLayout llAdView) {
		if (!isNetworkPresent(activity)) {
			Log.e("ProbController: ", " Please check your internet connection");
			return;
		}
		
		if (stateOnlyLogging) {
			Log.e("ProbController: ", " Request from app for inter ad view");
			return;
		}
		
		mAdView = new AdView(activity);
		
		AdRequest adRequest ;
		
		if(this.stateTesting ){
			adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("CC5F2C72DF2B356BBF0DA198")
			.build();
		}else{
			adRequest = new AdRequest.Builder()
			.build();
		}
		
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(AdSettings.getInstance(activity).getBannerID());

		llAdView.addView(mAdView);
		mAdView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				// The banner is made visible only once content has loaded.
				mAdView.setVisibility(View.VISIBLE);
			}

			public void onAdFailedToLoad(int errorcode) {
				super.onAdFailedToLoad(errorcode);
			}

		});

		mAdView.loadAd(adRequest);
		// Marking the banner as set lets AdSettings.setBannerAd skip further setup until
		// createCont clears the flag again.
		AdSettings.getInstance(activity).setBannerProbState(true);
		Log.e("ProbController: " ," Banner Ad set State True");
	}

	public void setBannerVisibility(int v) {
		if (mAdView != null)
			mAdView.setVisibility(v);
	}

	/*
	 * Call this method in onDestroy() of every activity that shows ads.
	 */
	public void onDestroy() {
		// Detaching the listener stops an interstitial that finishes loading after destruction
		// from being displayed.
		if (interstitial != null)
			interstitial.setAdListener(null) ;
		if (mAdView != null)
			mAdView.destroy();
	}

	/*
	 * Call this method for showing a new Ad. This method checks
	 * internet state and the elapsed time of the last ad-request, and if the
	 * time exceeds the specified limit (in seconds) it sends a new request to
	 * the ad server.
	 */
	public void requestInterstitialAd() {
		
		if (!isNetworkPresent(activity)) {
			Log.e("ProbController: ", " Please check your internet connection");
			return;
		}

		// Example: a last request at 10,000 ms with a 5,000 ms gap allows a new request at or
		// after 15,000 ms, and the tracker then moves to now. The tracker also advances when
		// stateOnlyLogging makes the request a no-op.
		if ( (AdSettings.getInstance(activity).getRequestTimeTracker() + adRequestDifferTime) <= System.currentTimeMillis()) {
			AdSettings.getInstance(activity).setRequestTimeTracker(System.currentTimeMillis());
			requestToServerForInterAd();
			Log.e("ProbController: ", "Inter Ad new requet sent to server, time exceed for old request");
		} 

	}
	
	/**
	 * Sends the first request at once, whatever the tracker says, and then falls back to the time
	 * gate. The flag blocks later calls until the interval since the last tracked request has
	 * passed, which clears it. Unlike the other request methods, this one does not check the
	 * network first.
	 */
	public void requstResultInstantlyThenTimeBound(){
		Log.e("ProbController: ", "Inter ad new request came chicking for requstResultInstantlyThenTimeBound");
		if((AdSettings.getInstance(activity).getRequestTimeTracker() + adRequestDifferTime) <= System.currentTimeMillis()){
			requstResultInstantlyThenTimeBound = false ;
			Log.e("ProbController: ", "Inter ad time exceed reseting requstResultInstantlyThenTimeBound");
		}
		if(!requstResultInstantlyThenTimeBound){
			AdSettings.getInstance(activity).setRequestTimeTracker(System.currentTimeMillis());
			requestToServerForInterAd();
			Log.e("ProbController: ", "Inter Ad new requet sent to server for requstResultInstantlyThenTimeBound");
			requstResultInstantlyThenTimeBound = true ;
		}
	}

	/**
	 * Bypasses the time gate and leaves the tracker unchanged, so it does not delay later
	 * time-gated requests.
	 */
	public void requestInterstitialAdInstantly() {
		if (!isNetworkPresent(activity)) {
			Log.e("ProbController: ", " Please check your internet connection");
			return ;
		}
		if (stateOnlyLogging) {
			Log.e("ProbController: ", "instant Request from app for inter ad view");
			return ;
		}
		requestToServerForInterAd();
			
	}

	/*
	 * Displaying InterstitialAd
	 */

	private void displayInterstitial() {
		// Reached from onAdLoaded; it shows the interstitial only when the SDK reports it as
		// loaded.
		if (interstitial.isLoaded()) {
			interstitial.show();
			Log.e("ProbController: ", " interstitial.show(): displaying an inter ad");
		}
	}

	private void requestToServerForInterAd() {
		
		if (stateOnlyLogging) {
			Log.e("ProbController: ", " Request from app for inter ad view");
			return ;
		}
		// Each request creates a fresh InterstitialAd that replaces the previous one, so onDestroy
		// detaches only the newest instance's listener.
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(AdSettings.getInstance(activity).getIntersID());
		interstitial.setAdListener(new AdListener() {

			public void onAdLoaded() {
				super.onAdLoaded();
				// The ad is displayed immediately on load, so it appears whenever the response
				// arrives rather than at a moment the caller chooses.
				displayInterstitial();

			}

			public void onAdFailedToLoad(int errorcode) {
				super.onAdFailedToLoad(errorcode);
				Log.e("ProbController: ", "Inter ad onAdFailedToLoad: errorCode:"+errorcode);
			}

		});
		
		if(this.stateTesting ){
			adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("CC5F2C72DF2B356BBF0DA198")
			.build();
		}else{
			adRequest = new AdRequest.Builder()
			.build();
		}

		interstitial.loadAd(adRequest);
		Log.e("ProbController: ", "New request sent to server for Inter Ad Successfully");
	}

	/**
	 * Pause the existing Ad in the activity , used only for banner ad
	 */
	public void pause() {
		// mAdView stays null until setUpBannerAddview creates a banner, so pause and resume do
		// nothing before that.
		if (mAdView != null) {
			mAdView.pause();
		}

	}

	/**
	 * Resume the paused Ad in the activity, used only for banner ad View
	 */
	public void resume() {
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/**
	 * Checking whether any network is connected or not
	 * 
	 * @param context
	 * @return true if network is present else false
	 */
	private boolean isNetworkPresent(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {

					// Returns true as soon as any reported network is CONNECTED; a missing service
					// or a null list yields false.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {

						return true;
					}
				}
			}
		}
		return false;
	}

	
}
