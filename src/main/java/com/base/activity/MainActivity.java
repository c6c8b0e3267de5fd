/*
 * Builds the main screen: a toolbar with a developer-page button and an exit button, a list of
 * groups read from the groups.json asset, and a banner ad. Tapping a group starts SliderActivity
 * with that group's file name and asks for a time-gated interstitial through show(). The
 * AdController is created in onCreate and receives pause, resume and destroy calls from the
 * matching lifecycle callbacks. Those callbacks therefore rely on onCreate having run.
 */
package com.base.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.ad.AdController;
import base.ad.AdSettings;
import base.ad.IAd;

import com.base.bdapp.IAdView;
import com.base.common.CommonConstants;
import com.base.helper.Group;
import com.base.utility.AppRater;
import com.base.utility.ConnectionDetector;
import com.base.utility.JsonLoader;
import com.base.utility.Print;
import com.kangali.sundori.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen listing the groups of the application.
 */
public class MainActivity extends ActionBarActivity implements
		IAd, IAdView {

	public static boolean forwardTransction = true;
	private ListView lvGroupSelection;
	private Toolbar mToolbar;

	public AdController getProbeController() {
		return probeController;
	}

	public Toolbar getToolbar() {
		return mToolbar;
	}

	/**
	 * Created in onCreate; every lifecycle callback below dereferences it.
	 */
	private AdController probeController;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Each creation of this activity re-runs createCont, which resets the banner flag and the
		// request timer. A recreated screen therefore waits a full interval before its next
		// time-gated interstitial.
		probeController = AdSettings.getInstance(this).createCont(this,
				getString(R.string.ad_banner_unit_id),
				getString(R.string.ad_inter_unit_id), CommonConstants.AD_WAIT_IN_SEC);

		// create toolbar.
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.findViewById(R.id.iv_apps_bangla).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDevAccount(getString(R.string.more_from_developer));
			}
		});

		// exit button
		mToolbar.findViewById(R.id.iv_apps_power).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitAppDialog();
			}
		});
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide
																// the default
																// home button
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// create asset for the first time.
		createAsset();
		// set banner ad.
		setUpBannerAddview();

	}

	/**
	 * create asset here.
	 */
	private void createAsset() {
		ArrayList<Group> groupArrayList = new ArrayList<Group>();
		try {

			// Each entry needs name, file and id. The adapter is set only if the whole array
			// parses, so one bad entry leaves the list without an adapter.
			JSONObject objGroup = new JSONObject(
					JsonLoader.loadJSONFromAsset(this, "groups.json"));

			JSONArray groups = objGroup.getJSONArray("groups");

			for (int i = 0; i < groups.length(); i++) {
				JSONObject subGroupObj = groups.getJSONObject(i);
				String nameGroup = subGroupObj.getString("name");
				String nameFile = subGroupObj.getString("file");
				Long idGroup = subGroupObj.getLong("id");
				Group group = new Group(idGroup, nameGroup, nameFile);
				groupArrayList.add(group);
			}
			// init listView
			lvGroupSelection = (ListView) findViewById(R.id.lv_groups);
			lvGroupSelection.setAdapter(new AdapterGroupSelection(this, 0,
					groupArrayList));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBannerAd() {
		// Called through IAd when AdSettings.setBannerAd finds the banner flag cleared.
		setUpBannerAddview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppRater.app_launched(this);
		Print.e(this,"onResume");
		// Resumes the banner that onPause paused.
		probeController.resume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		Print.e(this, "pause");
		probeController.pause();
	}

	boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onBackPressed() {
		// The first press only arms the flag and shows a toast. A second press within 2000 ms
		// performs the normal back action.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit",
					Toast.LENGTH_SHORT).show();
			// Clearing the flag after 2000 ms means presses further apart each just show the toast
			// again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	public void show() {
		Print.e(this, "Show In add");
		// The controller checks the network again and also applies the request interval, so not
		// every call leads to an ad.
		if (ConnectionDetector.isNetworkPresent(this)) {
			probeController.requestInterstitialAd();
		}
	}
	
	

	@Override
	public void onDestroy() {
		// Releases the banner and detaches the interstitial listener before the activity itself is
		// torn down.
		probeController.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Print.e(this,"onStop");
		super.onStop();
	}

	public void setUpBannerAddview() {
		// When offline, the banner is hidden instead of set up; if no banner was ever created,
		// setBannerVisibility does nothing.
		if (ConnectionDetector.isNetworkPresent(this)) {
			probeController.setUpBannerAddview((LinearLayout) findViewById(R
					.id.llAdView));
			setBannerVisibility(View.VISIBLE);
		} else {
			setBannerVisibility(View.GONE);
		}

	}

	public void setBannerVisibility(int v) {
		probeController.setBannerVisibility(v);

	}

	// Adapter for the group list
	class AdapterGroupSelection extends ArrayAdapter<Group> {
		ArrayList<Group> groups;
		Context ctx;

		public AdapterGroupSelection(Context context, int textViewResourceId,
				ArrayList<Group> groups) {
			// textViewResourceId is passed as 0 because getView inflates its own row layout
			// instead of using ArrayAdapter's default view.
			super(context, textViewResourceId, groups);
			this.groups = groups;
			this.ctx = context;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses a recycled row when one is given, inflating the layout only for new rows.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) ctx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(
						R.layout.lout_list_view_single_text_view_item_row,
						null);
			}

			final Group group = groups.get(position);
			if (group != null) {
				TextView groupName = (TextView) v.findViewById(R.id.tv_item);
				groupName.setText("" + group.getName().toString());
				}

			// The listener is attached on every call, so a recycled row opens the file of the
			// group now bound to it, not the group it showed before.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(),
							SliderActivity.class);
					i.putExtra("file_name", group.getFile());
					startActivity(i);
					// Requests an interstitial after starting the slider, subject to show()'s
					// network check and the controller's time gate.
					show();
				}
			});
			
			return v;
		}
	}

	/**
	 * Asks the user to confirm before closing the application.
	 */
	private void exitAppDialog() {
		// The dialog is not cancelable, so the user must choose: the positive button finishes this
		// activity and the negative one only closes the dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(getString(R.string.tv_exit_title));

		// set dialog message
		alertDialogBuilder
				.setMessage(getString(R.string.tv_exit_app_message))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.tv_exit_app_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close
								// current activity
								MainActivity.this.finish();
							}
						})
				.setNegativeButton(getString(R.string.tv_exit_app_no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, just close
								// the dialog box and do nothing
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	// Open market developer account, falling back to the web page.
	private void openDevAccount(String acctName){

	    // Searches the market app for the publisher name. If nothing handles market URIs,
	    // startActivity throws ActivityNotFoundException and the web URL from resources is opened
	    // instead.
	    Uri uri = Uri.parse("market://search?q=pub:"+acctName);
	    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try
	    {
	        startActivity(myAppLinkToMarket);
	    }
	    catch(ActivityNotFoundException e)
	    {
	        // market app is not installed 
	        Intent i = new Intent(Intent.ACTION_VIEW);			
			i.setData(Uri.parse(getString(R.string.apps_bangla_web_view_url)));
			startActivity(i);
	    }
	}
	
}
