package app.delay.select

import app.datetime.util.ViewDelayBinder

internal class DelaySixListener(private val colorAdapter: ColorAdapter) :
    ViewDelayBinder.ClickCallback {
    override fun onClick() {
        // Nothing happens, and the dialog stays open, while no action is set.
        val action: ColorAdapter.ActionFunction? = colorAdapter.actionFunction
        if (action != null) {
            action.onSelect(colorAdapter.selectedIndex)
            // The action runs before the dismiss, so the selection is passed while the dialog still
            // exists.
            colorAdapter.dismiss()
        }
    }

}
