package app.data.feedback.di

import com.ralrazo.database.FeedbackApi

/**
 * The database is looked up on the first read of database, then reused by that provider instance.
 */
class DatabaseProvider {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads call getInstance() only
     * once.
     */
    val database: FeedbackApi by lazy {
        FeedbackApi.getInstance()
    }
}
