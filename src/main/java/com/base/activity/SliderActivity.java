/*
 * Shows one group file as a swipeable pager. onCreate reads the file named by the "file_name"
 * extra into groups and gives them to a PagerAdapter. On each page change it records the position
 * in ProjectSettings and points the shared toolbar at that page's card. An AdController from
 * AdSettings serves the banner and the interstitial that show() asks for, and it follows the
 * activity's resume, pause and destroy. The controller and the toolbar manager are made first in
 * onCreate, because setBannerAd and activateCard use them.
 */
package com.base.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import base.ad.AdController;
import base.ad.AdSettings;
import base.ad.IAd;

import com.base.adapter.PagerAdapter;
import com.base.bdapp.FragCard;
import com.base.bdapp.IAdView;
import com.base.greendao.GD_Group;
import com.base.greendao.GD_SubGroup;
import com.base.manager.ToolsbarManager;
import com.base.utility.ConnectionDetector;
import com.base.utility.JsonLoader;
import com.base.utility.Print;
import com.base.utility.ProjectSettings;
import com.kangali.sundori.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Slider screen of one group file: a page per group, each a FragCard of its sub-groups.
 */
public class SliderActivity extends ActionBarActivity implements IAd, IAdView {

    private Toolbar mToolbar;
    /**
     * Made in onCreate before anything else uses it; every ad call and lifecycle callback below
     * goes through it, so all of them assume onCreate has run.
     */
    private AdController probeController;
    private PagerAdapter pagerAdapter;

    public AdController getProbeController() {
        return probeController;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        probeController = AdSettings.getInstance(this).getAdController(this);
        ToolsbarManager.createInstance(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Reset to the first page before the pager is filled, because the listener below only
        // writes on a page change and a new screen starts on page 0.
        ProjectSettings.getInstance().setCurrentPagerItem(0);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(),
                loadGroups(getIntent().getStringExtra("file_name")));
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ProjectSettings.getInstance().setCurrentPagerItem(position);
                activateCard(position);
            }
        });
        setBannerAd();
    }

    /**
     * Points the toolbar's back and share at the card of that page.
     */
    public void activateCard(int position) {
        ToolsbarManager.getInstance().setToolbar(mToolbar, (FragCard) pagerAdapter.getItem(position));
        ToolsbarManager.getInstance().activateToolsBar();
    }

    /**
     * Reads the groups of a group file, each with its sub-groups.
     */
    private ArrayList<GD_Group> loadGroups(String fileName) {
        ArrayList<GD_Group> groupArrayList = new ArrayList<GD_Group>();
        try {
            // A missing "groups", "subgroups" or other key, or a non-numeric id, throws
            // JSONException; that ends reading and returns only the groups already finished, so a
            // bad root gives an empty list. For example,
            // {"groups":[{"id":1,"name":"A","subgroups":[{"id":7,"name":"x","item_url":"u"}]}]}
            // gives one group A holding one sub-group x.
            JSONArray groups = new JSONObject(JsonLoader.loadJSONFromAsset(this, fileName))
                    .getJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject groupObj = groups.getJSONObject(i);
                JSONArray subs = groupObj.getJSONArray("subgroups");
                ArrayList<GD_SubGroup> subGroups = new ArrayList<GD_SubGroup>();
                for (int j = 0; j < subs.length(); j++) {
                    JSONObject subObj = subs.getJSONObject(j);
                    subGroups.add(new GD_SubGroup(subObj.getLong("id"), subObj.getString("name"),
                            subObj.getString("item_url")));
                }
                groupArrayList.add(new GD_Group(groupObj.getLong("id"), groupObj.getString("name"), subGroups));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupArrayList;
    }

    @Override
    public void setBannerAd() {
        // Without a network the banner area is hidden and no ad view is set up; with one, the
        // controller places its banner into llAdView and shows it.
        if (ConnectionDetector.isNetworkPresent(this)) {
            probeController.setUpBannerAddview((LinearLayout) findViewById(R.id.llAdView));
            probeController.setBannerVisibility(View.VISIBLE);
        } else {
            probeController.setBannerVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        Print.e(this, "Show In add");
        // the controller asks for nothing without a network
        probeController.requestInterstitialAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        probeController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        probeController.pause();
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, so the controller is shut down while the activity is
        // not yet destroyed.
        probeController.onDestroy();
        super.onDestroy();
    }
}
