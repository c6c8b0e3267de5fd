/*
 * Animates a description view with the platform's ViewPropertyAnimator, once per call.
 */
package slider.Animations;

import android.view.View;

/**
 * Slides a slide's description up into place and fades it in when that slide is shown.
 */
public class DescriptionAnimation {
    private static final long DURATION = 400;

    public void onSlideShown(View descriptionView) {
        if (descriptionView == null) {
            return;
        }
        descriptionView.setAlpha(0f);
        // Starts one view-height below its place; a view not yet laid out has height 0, so it only
        // fades.
        descriptionView.setTranslationY(descriptionView.getHeight());
        descriptionView.animate().alpha(1f).translationY(0f).setDuration(DURATION).start();
    }
}
