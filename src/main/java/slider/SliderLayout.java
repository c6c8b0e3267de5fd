/*
 * Wraps a ViewPagerEx fed by a SliderAdapter, plus a dot indicator and a Runnable on a Handler
 * that moves one slide on every four seconds. Slides come in through addSlider. Each page change
 * redraws the dots and, if a DescriptionAnimation is set, runs it on the new slide's description
 * view. The indicator is made in the constructor but is only added to the layout by
 * setPresetIndicator.
 */
package slider;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import slider.Animations.DescriptionAnimation;
import slider.SliderTypes.BaseSliderView;
import slider.Tricks.ViewPagerEx;

/**
 * A pager of slides that moves on to the next slide by itself until stopAutoCycle is called, with
 * an indicator of the current slide.
 */
public class SliderLayout extends FrameLayout {

    /**
     * Set by the pages that hold a slider, from the display's size.
     */
    public static int displayWidth;
    public static int displayHeight;

    /**
     * Delay between automatic moves, in milliseconds; it is also the wait before the first move
     * after construction.
     */
    private static final long CYCLE_DELAY = 4000;

    /**
     * Accordion: a page folds in and out from its edge as it scrolls.
     */
    public enum Transformer { Accordion }

    /**
     * Center_Bottom: the indicator sits centred at the bottom.
     */
    public enum PresetIndicators { Center_Bottom }

    private ViewPagerEx mViewPager;
    private SliderAdapter mSliderAdapter = new SliderAdapter();
    private TextView mIndicator;
    private DescriptionAnimation mCustomAnimation;
    private Handler mCycleHandler = new Handler();
    private Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            // Moves on modulo the count, so with three slides the move from index 2 wraps to 0;
            // with no slides it only reposts.
            if (mSliderAdapter.getCount() > 0) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliderAdapter.getCount(), true);
            }
            // Reposts itself on every run, so cycling goes on until stopAutoCycle removes the
            // pending run.
            mCycleHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPagerEx(context);
        mViewPager.setAdapter(mSliderAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
                if (mCustomAnimation != null) {
                    mCustomAnimation.onSlideShown(getCurrentSlider().getDescriptionView());
                }
            }
        });
        mCycleHandler.postDelayed(mCycle, CYCLE_DELAY);
    }

    public void addSlider(BaseSliderView slider) {
        mSliderAdapter.addSlider(slider);
        showIndicator();
    }

    public SliderAdapter getmSliderAdapter() {
        return mSliderAdapter;
    }

    public void setPresetTransformer(Transformer transformer) {
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A page left of centre (position < 0) folds toward its right edge, and one to the
                // right folds toward its left edge. Position -0.25 gives scaleX 0.75 pivoted at
                // the page's width, and pages more than one width away keep full size.
                page.setPivotX(position < 0 ? page.getWidth() : 0);
                page.setScaleX(position < -1 || position > 1 ? 1f : 1f - Math.abs(position));
            }
        });
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // above the description line
        params.bottomMargin = (int) (40 * getResources().getDisplayMetrics().density);
        addView(mIndicator, params);
        mIndicator.setVisibility(View.VISIBLE);
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        mCustomAnimation = animation;
    }

    public void stopAutoCycle() {
        mCycleHandler.removeCallbacks(mCycle);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        // Scrolls with animation; when the page changes, onPageSelected redraws the dots and runs
        // the description animation.
        mViewPager.setCurrentItem(position, true);
    }

    public BaseSliderView getCurrentSlider() {
        // Indexes the slide list by the pager's current item; both share one order because
        // SliderAdapter's pages follow the list.
        return mSliderAdapter.getmImageContents().get(getCurrentPosition());
    }

    /**
     * One dot a slide, the current one filled.
     */
    private void showIndicator() {
        // Rebuilt from scratch on every call: with three slides at position 1, the text reads
        // hollow, filled, hollow.
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mSliderAdapter.getCount(); i++) {
            dots.append(i == getCurrentPosition() ? '\u25CF' : '\u25CB');
        }
        mIndicator.setText(dots);
    }
}
