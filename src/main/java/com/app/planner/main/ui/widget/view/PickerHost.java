package com.app.planner.main.ui.widget.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A panel that a picker is shown in; its controller's dismisser hides it.
 */
public class PickerHost extends FrameLayout {
    public final Controller controller = new Controller();

    public PickerHost(Context context) {
        super(context);
    }

    /**
     * Inner, not static, so that animate() and setVisibility in Dismisser act on the enclosing
     * panel.
     */
    public class Controller {
        public final Dismisser dismisser = new Dismisser();
    }

    public class Dismisser {
        /** Hides the panel; [animate] fades it out first. */
        public void dismiss(boolean animate) {
            if (animate) {
                // The alpha stays at 0 after the fade, so showing the panel again needs alpha 1 as
                // well as visibility. If the fade is cancelled, the end action does not run.
                animate().alpha(0f).withEndAction(() -> setVisibility(GONE));
            } else {
                setVisibility(GONE);
            }
        }
    }
}
