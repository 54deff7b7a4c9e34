package common.util.core.impl

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/**
 * The activities open now, oldest first, as utilcode tracks them once `Utils.init` has run (CalendarApplication).
 * [finishActivity] finishes one and drops it from [activities].
 */
class ActivityStack private constructor(val activities: MutableList<Activity?>) {

    fun finishActivity(activity: Activity) {
        activity.finish()
        activities.remove(activity)
    }

    companion object {
        /**
         * Each call gives a new list, reversed from utilcode's order; finishActivity changes only
         * this copy.
         */
        @JvmStatic
        fun current(): ActivityStack = ActivityStack(ActivityUtils.getActivityList().asReversed().toMutableList())
    }
}
