package app.calendar.grid.ui.core.transform;

import android.view.View;

/**
 * Page transformer that shrinks off-centre pages to the minScale ratio and pins each one towards
 * the centre page while it scrolls.
 */
public class ScalePageTransformer extends BasePageTransformer {
    /**
     * Keep this within (0, 1]. With a value above 1, off-centre pages would be drawn larger than
     * the centre page.
     */
    public float minScale = 0.85f; // Shrink ratio of the views.

    @Override
    public void transformPage(View view, float position) {
        // [-Infinite,-1): Not visible
        int pageWidth = view.getWidth();
        // Integer division, so a height of 101 gives pivot 50, not 50.5.
        view.setPivotY(view.getHeight() / 2); // Keeps at mid height.
        view.setPivotX(pageWidth / 2); // Default pivotX at mid width.
        // position is measured in page widths from the centre: 0 is centred and -1 is one page to
        // the left.
        if (position < -1) {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            // Same right-edge pivot as at position -1, so nothing jumps when the page leaves the
            // visible range.
            view.setPivotX(pageWidth); // Keeps at its right edge.
        } else if (position > 1) {
            view.setPivotX(0); // Keeps at its left edge.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position < 0) {
            // [-1,0): The page is already in mid of view, gets smaller
            // View scaled to minScale at position -1f, stays unscaled at position 0f.
            // Reduces by 1-this.minScale in range [-1, 0]
            float scaleFactor = minScale + (1 - minScale) * (1 + position);
            // For position -0.5 with minScale 0.85, the scale is 0.85 + 0.15 * 0.5 = 0.925.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Pivot slides from mid width at 0 to the right edge at -1, so the page shrinks
            // towards the centre page.
            view.setPivotX(pageWidth * (-position * 0.5f + 0.5f));
        } else {
            // [0,1]: The page is not yet in mid of view, gets bigger
            // Increases by 1-this.minScale in range [0, 1]
            float scaleFactor = minScale + (1 - minScale) * (1 - position);
            // For position 0.25, the scale is 0.85 + 0.15 * 0.75 = 0.9625.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Pivot slides from mid width at 0 to the left edge at 1, matching the pivot used
            // beyond position 1.
            view.setPivotX(pageWidth * (1 - position) * 0.5f);
        }
    }
}
