/*
 * Shows one group's subgroups as a slider of captioned images inside a pager page. onCreate
 * restores the card's position and group from its arguments. onCreateView builds the slider
 * through setData and registers a shared ImageViewerDialog, and a slide click opens that dialog on
 * this card's slider and list. While this card is the pager's current item, it becomes the
 * toolbar's target on resume, and through IShareMan its getUri saves the shown slide's bitmap as a
 * PNG for sharing. Slide clicks and page changes also trigger the activity's ad display.
 */
package com.base.bdapp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.ad.AdSettings;

import butterknife.ButterKnife;

import com.base.activity.SliderActivity;
import com.base.greendao.GD_Group;
import com.base.greendao.GD_SubGroup;
import com.base.manager.IShareMan;
import com.base.manager.ToolsbarManager;
import com.base.utility.ConnectionDetector;
import com.base.utility.Print;
import com.base.utility.ProjectSettings;
import com.kangali.sundori.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import slider.Animations.DescriptionAnimation;
import slider.SliderLayout;
import slider.SliderTypes.BaseSliderView;
import slider.SliderTypes.TextSliderView;
import slider.Tricks.ViewPagerEx;

public class FragCard extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, IShareMan {

    private static final String ARG_POSITION = "position";
    private static final String ARG_DRAWER = "drawer";
    /**
     * This card's index in the pager; it is compared with the current pager item to decide whether
     * this card takes the toolbar.
     */
    private int position;
    private GD_Group drawer;


    public String rootDirPath;

    /**
     * The subgroups in display order, as rearranged by setData. Slide index n in mSlider is item n
     * here, and the viewer dialog receives this same list.
     */
    ArrayList<GD_SubGroup> subGroups;

    /**
     * Sets drawer directly as well as in the arguments, so the object is usable before onCreate
     * runs. onCreate then reads the group back from the arguments.
     */
    public static FragCard newInstance(int position, GD_Group drawer) {
        FragCard f = new FragCard();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.drawer = drawer;
        // kept in the arguments too, so a card that the system recreates has its group
        b.putSerializable(ARG_DRAWER, drawer);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, which only newInstance supplies; without them getArguments() returns
        // null and this line throws.
        position = getArguments().getInt(ARG_POSITION);
        drawer = (GD_Group) getArguments().getSerializable(ARG_DRAWER);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the card the pager is currently showing takes the toolbar, since neighbouring cards
        // kept by the pager are resumed as well.
        if (position == ProjectSettings.getInstance().getCurrentPagerItem()) {
            Print.e(this, drawer.getName() + " onResume pos: " + position);
            // The cast ties this card to SliderActivity as its host.
            ToolsbarManager.getInstance().setToolbar(((SliderActivity) getActivity()).getToolbar(), this);
            ToolsbarManager.getInstance().activateToolsBar();
        }
        Print.e(this, drawer.getName() + " onResume ");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card, container, false);
        ButterKnife.inject(this, rootView);
        ViewCompat.setElevation(rootView, 50);


        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // These fields are static, so every card writes the same screen size into one shared place
        // for all sliders.
        SliderLayout.displayWidth = display.getWidth();
        SliderLayout.displayHeight = display.getHeight();

        rootDirPath = ProjectSettings.getInstance().getStorageRootPath() + "/" + ProjectSettings.getInstance().getStorageFolderName();

        mSlider = (SliderLayout) rootView.findViewById(R.id.slider);

        // setData adds slides to mSlider, so mSlider must be assigned before this call.
        setData();


        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        // Stops auto-cycling, so slides don't advance on their own.
        mSlider.stopAutoCycle();

        mSlider.addOnPageChangeListener(this);

        // Every new card view replaces the app-wide dialog, so the singleton belongs to whichever
        // card was created last. onSliderClick points it back at the clicked card before showing
        // it.
        DialogManager.createInstance(new ImageViewerDialog(this, null, subGroups));

        return rootView;
    }

    public void initDrawer(int position) {
        Print.e(this, "current position");
    }


    private SliderLayout mSlider;

    private void setData() {
        // The cast expects the group's subgroup list to be an ArrayList.
        ArrayList<GD_SubGroup> subs = (ArrayList<GD_SubGroup>) drawer.getSubGroupOfgroup();
        subGroups = new ArrayList<GD_SubGroup>();
        int top = subs.size();
        // For five subgroups A to E, middle is 2. The first loop adds B then A, and the second
        // adds E, D, C, giving B A E D C. With an odd count the extra item falls in the second
        // half. With none, both loops are skipped and the slider stays empty.
        int middle = top / 2;

        // first half in reverse order, then second half in reverse order
        for (int i = middle - 1, j = middle - 1; i >= 0; j--, i--) {
            subGroups.add(subs.get(j));
        }

        for (int i = top - 1, j = top - 1; i > middle - 1; j--, i--) {
            subGroups.add(subs.get(j));
        }

        for (int count = 0; count < subGroups.size(); count++) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            // Captions are 1-based, so the third of five slides reads "3/5: " followed by its
            // name.
            String name = (count + 1) + "/" + subGroups.size() + ": " + subGroups.get(count).getName();
            textSliderView
                    .description(name)
                    .image(subGroups.get(count).getItemUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The caption is also kept in the slide's bundle under "extra".
            textSliderView.getBundle()
                    .putString("extra", name);

            mSlider.addSlider(textSliderView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Print.e(this, "onDestroy");
        mSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        ((ImageViewerDialog) DialogManager.getInstance().getImageViewerDialog()).setSliderLayout(mSlider);
        ((ImageViewerDialog) DialogManager.getInstance().getImageViewerDialog()).setSubGroups(subGroups);
        DialogManager.getInstance().getImageViewerDialog().show();
        showAd();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
        Print.e(this, "onPageSelected: " + position);
        // Every slide change asks the activity to show its ad.
        showAd();
    }

    @Override
    public Uri getUri() {
        // Shares the bitmap held by the slide now on screen. The result is null if its image view
        // holds no BitmapDrawable, for example while that image is still loading.
        return getLocalBitmapUri(mSlider.getCurrentSlider().getTargetImageView());
    }

    /**
     * Writes the bitmap to the public Downloads folder under a millisecond-timestamped name, so
     * each share makes a new file, and returns its file Uri. On an IOException the trace is
     * printed and null is returned. PNG is lossless, so the quality value of 90 has no effect.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        Uri bmpUri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
                // Creates the Downloads folder if it does not exist yet.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}


    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * A banner is requested only while a network is present, but the activity is asked to show its
     * ad view every time.
     */
    private void showAd() {
        if (ConnectionDetector.isNetworkPresent(getActivity())) {
            AdSettings.setBannerAd(getActivity());
        }
        ((SliderActivity) getActivity()).show();
    }

    @Override
    public void finish() {
        getActivity().finish();
    }
}
