package app.calendar.grid.ui.core.transform;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Base class for the page transformers of a ViewPager2.
 */
public abstract class BasePageTransformer implements ViewPager2.PageTransformer {

}
