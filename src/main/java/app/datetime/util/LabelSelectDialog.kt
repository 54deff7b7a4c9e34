package app.datetime.util

import com.feedback.data.model.result.FeedbackResult as Resource
import kotlinx.coroutines.CancellationException

suspend fun <T : Any> safeApiCall(
    apiCall: suspend () -> Resource<T>
): Resource<T> {
    // Any Exception from apiCall becomes Resource.Error. Cancellation and Throwables that are not
    // Exceptions still propagate.
    return try {
        apiCall()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.Error(e)
    }
}
