/*
 * Posts feedback through ApiClient and wraps the response as a FeedbackResult.
 */
package app.data.feedback.di.repository

import com.feedback.data.model.FeedbackRequest
import com.feedback.data.model.result.FeedbackResult

import java.io.IOException

import com.network.http.client.ApiClient

/**
 * 意见
 */
class FeedbackRepository {
    suspend fun requestFeedback(request: FeedbackRequest): FeedbackResult<String> {
        val response = ApiClient(1).create().feedback(request)
        // Any code other than 200, e.g. 404, falls through to an IOException-backed Error with the
        // response message appended.
        if (response.code == 200) {
            return FeedbackResult.Success(response.data)
        }
        return FeedbackResult.Error(IOException("Failed to get feedback${response.message}"))
    }
}
