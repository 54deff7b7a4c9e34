package app.datetime.util

import com.feedback.data.model.result.FeedbackResult
import kotlinx.coroutines.CancellationException

suspend fun <T : Any> safeApiCall(
    apiCall: suspend () -> FeedbackResult<T>
): FeedbackResult<T> {
    // Any Exception from apiCall becomes FeedbackResult.Error. Cancellation and Throwables that
    // are not Exceptions still propagate.
    return try {
        apiCall()
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not turned into an Error result.
        throw e
    } catch (e: Exception) {
        FeedbackResult.Error(e)
    }
}
