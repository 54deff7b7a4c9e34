package com.feedback.data.model.result

/** The outcome of a call on the own backend: its data, or the exception that ended it. */
sealed class FeedbackResult<out T : Any> {
    data class Success<out T : Any>(val data: T) : FeedbackResult<T>()
    /**
     * Typed as Nothing, so with the out variance an Error fits any FeedbackResult<T>.
     */
    data class Error(val exception: Exception) : FeedbackResult<Nothing>()
}
