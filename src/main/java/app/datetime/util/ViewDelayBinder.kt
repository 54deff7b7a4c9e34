/*
 * Wraps a view's click stream so a callback fires only for the first click in each one-second
 * window.
 */
package app.datetime.util

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1
import java.util.concurrent.TimeUnit

object ViewDelayBinder {

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: ViewDelayBinder get() = this

    fun interface ClickCallback {
        fun onClick()
    }

    // Lets through at most one click per second.
    fun bind(view: View, onEvent: ClickCallback) {
        RxView.clicks(view).throttleFirst(1L, TimeUnit.SECONDS).subscribe(object : Action1<Void> {
            override fun call(aVoid: Void?) {
                onEvent.onClick()
            }
        })
    }
}
