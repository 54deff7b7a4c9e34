package ui.common.view.util

import android.app.Activity

/** Created by the note editor with its activity; it has nothing to do. */
class NoOpActivityHelper(activity: Activity)
