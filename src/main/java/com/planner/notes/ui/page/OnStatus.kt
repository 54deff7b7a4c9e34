package com.planner.notes.ui.page

/** What the note editor reports back to the notes list: "add_note" after a save, "delete_note" after a delete. */
interface OnStatus {
    /**
     * status is one of the two strings named above.
     */
    fun onStatus(status: String)
}
