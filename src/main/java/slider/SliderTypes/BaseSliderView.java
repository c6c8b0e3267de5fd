/*
 * Holds a slide's settings, set in chained calls that each return this, until a subclass's getView
 * builds the views and calls bindEventAndShow. That call wires up the description text and the tap
 * listener and starts the Picasso image load from mUrl. It also stores the image and description
 * views for getTargetImageView and getDescriptionView; before it, both return null.
 */
package slider.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * One slide of a SliderLayout: an image loaded from a url, with a description over it.
 */
public abstract class BaseSliderView {

    /**
     * Fit: the image is fitted to the slide.
     */
    public enum ScaleType { Fit }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    private String mDescription;
    private String mUrl;
    private ScaleType mScaleType = ScaleType.Fit;
    /**
     * Read when a tap happens, not when the view is bound, so a listener set after getView still
     * receives taps.
     */
    private OnSliderClickListener mOnSliderClickListener;
    /**
     * Caller data carried with the slide; it is only stored and returned here.
     */
    private Bundle mBundle;
    private ImageView mTargetImageView;
    private TextView mDescriptionView;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    /**
     * The text is copied into the view only when bound, so a later call does not change a slide
     * that is already shown.
     */
    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public ImageView getTargetImageView() {
        return mTargetImageView;
    }

    public TextView getDescriptionView() {
        return mDescriptionView;
    }

    /**
     * The slide's view, made once and kept.
     */
    public abstract View getView();

    /**
     * Shows the description, loads the image into target, fitted to it, and sends a tap on v to
     * the click listener.
     */
    protected void bindEventAndShow(View v, ImageView target, TextView descriptionView) {
        mTargetImageView = target;
        mDescriptionView = descriptionView;
        descriptionView.setText(mDescription);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        // Fit is the only scale type, so every bound image is centred and scaled to fit without
        // cropping.
        if (mScaleType == ScaleType.Fit) {
            target.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Picasso loads asynchronously, so the image appears after this returns.
        Picasso.with(mContext).load(mUrl).into(target);
    }
}
