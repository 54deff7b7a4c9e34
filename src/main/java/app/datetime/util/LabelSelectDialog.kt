package app.datetime.util

import com.feedback.data.model.result.FeedbackResult as Resource

suspend fun <T : Any> safeApiCall(
    apiCall: suspend () -> Resource<T>
): Resource<T> {
    // Any Exception from apiCall becomes Resource.Error. Throwables that are not Exceptions still
    // propagate.
    return try {
        apiCall()
    } catch (e: Exception) {
        Resource.Error(e)
    }
}
