package app.data.feedback.di

import app.data.feedback.di.repository.FeedbackRepository
import com.feedback.data.model.FeedbackRequest
import com.feedback.data.model.result.FeedbackResult

import app.datetime.util.safeApiCall

class FeedbackFacade(
    private val feedbackRemoteTDataSource: FeedbackRepository
) {
    /**
     * Runs the repository call through safeApiCall, so callers get a FeedbackResult instead of
     * handling the request directly.
     */
    suspend fun feedback(bean: FeedbackRequest): FeedbackResult<String> {
        val result = safeApiCall(
            apiCall = {
                feedbackRemoteTDataSource.requestFeedback(bean)
            }
        )
        // isSuccess is computed, but the result is returned unchanged either way.
        val isSuccess = result is FeedbackResult.Success
        return result
    }
}
