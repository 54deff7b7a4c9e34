package app.data.feedback.di

import com.ralrazo.database.FeedbackApi

/**
 * The client is created on the first read of apiService, then reused by that provider instance.
 */
class ApiServiceProvider {
    val apiService: FeedbackApi by lazy {
        FeedbackApi.getInstance()
    }
}
