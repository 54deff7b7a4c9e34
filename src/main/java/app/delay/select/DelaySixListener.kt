package app.delay.select

import app.datetime.util.ViewDelayBinder

internal class DelaySixListener(private val colorAdapter: ColorAdapter) :
    ViewDelayBinder.ClickCallback {
    override fun onEventClick() {
        // Nothing happens, and the dialog stays open, while no action is set.
        val action: ColorAdapter.ActionCreateTipsEntrance? = colorAdapter.action
        if (action != null) {
            action.onEventClick(colorAdapter.remindListener)
            // The action runs before the dismiss, so the listener is passed while the dialog still
            // exists.
            colorAdapter.dismiss()
        }
    }

}
