/*
 * A plain ViewPager subclass whose listener type extends ViewPager's own, so such listeners can be
 * registered on it directly.
 */
package slider.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager that holds a SliderLayout's slides.
 */
public class ViewPagerEx extends ViewPager {

    /**
     * Told when a slide scrolls, is selected, or the scroll state changes.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
