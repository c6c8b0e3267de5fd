/*
 * Adapts the list of BaseSliderView slides to a ViewPager. Each page is the slide's own view,
 * added to the container when shown and removed when dropped.
 */
package slider;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import slider.SliderTypes.BaseSliderView;

/**
 * Gives a SliderLayout's pager one page a slide, in the order the slides were added.
 */
public class SliderAdapter extends PagerAdapter {
    private ArrayList<BaseSliderView> mImageContents = new ArrayList<BaseSliderView>();

    public ArrayList<BaseSliderView> getmImageContents() {
        return mImageContents;
    }

    public void addSlider(BaseSliderView slider) {
        mImageContents.add(slider);
        // Tells the pager the count changed, so a slide added after the pager is set still gets a
        // page.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImageContents.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page's key, so a key matches only its own
        // view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mImageContents.get(position).getView();
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
