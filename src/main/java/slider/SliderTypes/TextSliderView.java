/*
 * Builds a slide view in code: a frame with the image filling it and a description band at the
 * bottom, bound once through bindEventAndShow.
 */
package slider.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A slide whose description is a line of text at the bottom of its image.
 */
public class TextSliderView extends BaseSliderView {
    private View mView;

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Built on the first call and then reused, so the pager re-adds the same view and the
        // image is loaded only once.
        if (mView == null) {
            FrameLayout frame = new FrameLayout(mContext);
            ImageView target = new ImageView(mContext);
            frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView description = new TextView(mContext);
            description.setTextColor(Color.WHITE);
            // The colour is ARGB, a partly transparent black behind the white text; the padding
            // values are in pixels.
            description.setBackgroundColor(0x99000000);
            description.setPadding(16, 8, 16, 8);
            frame.addView(description, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            bindEventAndShow(frame, target, description);
            mView = frame;
        }
        return mView;
    }
}
