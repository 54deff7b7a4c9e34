package com.common.text.span

import android.text.SpannableStringBuilder
import android.widget.TextView

/**
 * Builds a text for [textView] piece by piece: [pendingText] waits until [applyPending] adds it to [builder];
 * [append] adds what is pending and makes its argument the next pending piece. [spanType] 0 is plain text, the
 * only kind the app uses.
 */
class SpanBuilder(val textView: TextView?) {
    val builder = SpannableStringBuilder()
    var spanType = 0
    var pendingText: CharSequence = ""
    var isCreated = false

    /**
     * Clears after appending, so a second call adds nothing.
     */
    fun applyPending() {
        builder.append(pendingText)
        pendingText = ""
    }

    /**
     * The argument reaches builder only at the next append or applyPending; read builder after
     * applyPending.
     */
    fun append(text: CharSequence): SpanBuilder {
        applyPending()
        // Every append sets the next piece back to plain text.
        spanType = 0
        pendingText = text
        return this
    }
}
