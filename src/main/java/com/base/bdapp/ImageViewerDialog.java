/*
 * Full-screen dialog that shows one subgroup image at a time, with previous and next buttons, and
 * stays in step with a card's slider. show() reads the slider's current position and slide count,
 * enables or greys out the buttons at the ends, and loads the image with Picasso. It also sets up
 * the banner and the toolbar. Each button click moves currentItemPos, reloads the image and moves
 * the slider to match. The constructor may receive a null slider, so setSliderLayout must be
 * called before show().
 */
package com.base.bdapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import base.ad.AdSettings;

import com.base.activity.SliderActivity;
import com.base.greendao.GD_SubGroup;
import com.base.image.TouchImageView;
import com.base.manager.IShareMan;
import com.base.manager.ToolsbarManager;
import com.base.utility.ConnectionDetector;
import com.base.utility.Print;
import com.base.utility.ProjectSettings;
import com.kangali.sundori.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import slider.SliderLayout;
import slider.SliderTypes.BaseSliderView;

public class ImageViewerDialog extends Dialog implements IShareMan {


    Fragment fragment;
    /**
     * Index into both subGroups and the slider. Each handler disables its button on reaching its
     * end, which keeps this value within 0 to maxItem - 1.
     */
    int currentItemPos = 0;
    ArrayList<GD_SubGroup> subGroups;
    TouchImageView imageView;
    ProgressBar progressBar;
    ImageView tempHolder;
    ArrayList<BaseSliderView> views;
    Button prev, next;
    /**
     * Slide count, read from the slider's adapter on each show(). showItem indexes subGroups with
     * slider positions, so both must hold the same items in the same order.
     */
    int maxItem;
    Activity mContext;
    SliderLayout sliderLayout;

    public void setSliderLayout(SliderLayout sliderLayout) {
        this.sliderLayout = sliderLayout;
    }

    Toolbar toolbar;

    /**
     * Resolved once in the constructor from the fragment's resources and used as the enabled and
     * disabled button backgrounds.
     */
    int colorActive;
    int colorInactive;

    /**
     * The constructor only stores references and colours. The views are looked up in onCreate,
     * which runs during the first show(), so the button helpers can't be used before then.
     */
    public ImageViewerDialog(Fragment context, SliderLayout sliderLayout, ArrayList<GD_SubGroup> subGroups) {
        super(context.getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mContext = context.getActivity();
        this.sliderLayout = sliderLayout;

        bannerAdShowing = false;
        fragment = context;

        this.subGroups = subGroups;

        colorActive = context.getResources().getColor(R.color.colorTheme);
        colorInactive = context.getResources().getColor(R.color.Gray);

    }


    public void setSubGroups(ArrayList<GD_SubGroup> subGroups) {
        this.subGroups = subGroups;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_dialog);

        imageView = (TouchImageView) findViewById(R.id.ivItem);

        tempHolder = (ImageView) findViewById(R.id.tempHolder);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        prev = (Button) findViewById(R.id.btn_prev);
        prev.setText("<<");

        // Both listeners are attached here; show() then re-attaches or clears them for the current
        // position.
        prev.setOnClickListener(prevListener);

        next = (Button) findViewById(R.id.btn_next);
        next.setText(">>");

        next.setOnClickListener(nextListener);
    }


    /**
     * Passes the dialog's own toolbar and this IShareMan to the manager in place of the card's;
     * onStop hands control back to the card.
     */
    private void setToolsBar() {
        ToolsbarManager.getInstance().setToolbar(toolbar, this);
        ToolsbarManager.getInstance().activateToolsBar();
    }

    @Override
    public void show() {

        // super.show() must come first because on the first call it runs onCreate, which finds the
        // buttons and the image view used below.
        super.show();

            currentItemPos = sliderLayout.getCurrentPosition();

        maxItem = sliderLayout.getmSliderAdapter().getmImageContents().size();

        // With three slides, opening at 0 enables next and greys out prev, opening at 2 does the
        // reverse, and opening at 1 enables both.
        if (currentItemPos == 0) {
            // a slider of one image is at both ends
            if (currentItemPos == maxItem - 1)
                inactiveNext();
            else
                activeNext();
            inactivePrev();

        } else if (currentItemPos == maxItem - 1) {
            activePrev();
            inactiveNext();

        } else {
            activeNext();
            activePrev();
        }
        showItem(currentItemPos);
        setUpBannerAddview();
        setToolsBar();
    }

    private void activeNext() {
        next.setOnClickListener(nextListener);
        next.setBackgroundColor(colorActive);
    }

    private void inactiveNext() {
        next.setOnClickListener(null);
        next.setBackgroundColor(colorInactive);
    }

    private void activePrev() {
        prev.setOnClickListener(prevListener);
        prev.setBackgroundColor(colorActive);
    }

    private void inactivePrev() {
        prev.setOnClickListener(null);
        prev.setBackgroundColor(colorInactive);
    }


    /**
     * Advances one slide. With maxItem 3, a click at 1 moves to 2, greys out next, then shows item
     * 2 and re-enables prev.
     */
    View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            currentItemPos++;

            if (currentItemPos >= maxItem - 1) {
                inactiveNext();
            }

            // Shows the image only when the new index is still inside subGroups.
            if (currentItemPos <= maxItem - 1) {

                showItem(currentItemPos);
                Print.e(this, subGroups.get(currentItemPos).getItemUrl());
                activePrev();
            }

        }
    };

    /**
     * Steps back one slide. At 1, a click moves to 0, greys out prev, then shows item 0 and
     * re-enables next.
     */
    View.OnClickListener prevListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            currentItemPos--;

            if (currentItemPos <= 0) {
                inactivePrev();
            }
            Print.e(this, currentItemPos);
            if (currentItemPos >= 0) {
                showItem(currentItemPos);
                activeNext();
            }
        }
    };


    /**
     * Hides the error image and shows the spinner, then moves the card's slider to the same index
     * so the card matches after the dialog closes. The URL then loads asynchronously: on success
     * the spinner is hidden, and on failure the error image is shown instead.
     */
    private void showItem(int pos) {

        tempHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        sliderLayout.setCurrentPosition(pos);
        Picasso.with(mContext).load(subGroups.get(pos).getItemUrl()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                tempHolder.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Each image change also triggers the ad display.
        showAd();

    }

    private void showAd() {
        if (ConnectionDetector.isNetworkPresent(mContext)) {
            AdSettings.setBannerAd(mContext);
        }
        ((SliderActivity) mContext).show();
    }

    /**
     * Set once a banner has been attached, so later show() calls made while online don't attach it
     * again.
     */
    private boolean bannerAdShowing = false;

    /**
     * While online and with no banner yet attached, this clears the ad container and lets the
     * activity's controller fill it and make it visible. While offline, the banner is hidden on
     * every call.
     */
    public void setUpBannerAddview() {


        if (ConnectionDetector.isNetworkPresent(mContext)) {
            if (bannerAdShowing == false) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llAdView);
                linearLayout.removeAllViews();

                ((SliderActivity) mContext).getProbeController().setUpBannerAddview((LinearLayout) findViewById(R.id.llAdView));
                ((SliderActivity) mContext).getProbeController().setBannerVisibility(View.VISIBLE);
                bannerAdShowing = true;
            }
        } else {
            ((SliderActivity) mContext).getProbeController().setBannerVisibility(View.GONE);

        }

    }

    @Override
    public Uri getUri() {
        // Shares the image shown in the dialog, which after next or prev may differ from the slide
        // the card started on.
        return getLocalBitmapUri( imageView);
    }

    /**
     * Saves the image in the same way as the card does: a timestamped PNG in the public Downloads
     * folder. It returns null for a drawable that isn't a bitmap or on an IOException.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        Uri bmpUri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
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
    protected void onStop() {
        super.onStop();
        // the slider screen's toolbar acts on its card again once the viewer is closed
        ((SliderActivity) mContext).activateCard(ProjectSettings.getInstance().getCurrentPagerItem());
    }

    public void initDialog() {

    }

    @Override
    public void finish() {
        Print.e(this, "finish");
        dismiss();


    }
}
