/*
 * Submits feedback by handing the repository call to safeApiCall and returning its FeedbackResult.
 */
package app.data.feedback.di

import app.data.feedback.di.repository.FeedbackRepository
import com.feedback.data.model.FeedbackRequest
import com.feedback.data.model.result.FeedbackResult

import app.datetime.util.safeApiCall

class FeedbackFacade(
    private val feedbackRepository: FeedbackRepository
) {
    suspend fun feedback(request: FeedbackRequest): FeedbackResult<String> {
        // Passed as a lambda, so safeApiCall decides when the repository is called.
        return safeApiCall(
            apiCall = {
                feedbackRepository.requestFeedback(request)
            }
        )
    }
}
