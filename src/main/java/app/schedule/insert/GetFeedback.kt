package app.schedule.insert

import com.feedback.data.model.FeedbackRequest
import com.feedback.data.model.result.FeedbackResult
import com.app.main.viewmodel.FeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must run inside a coroutine. resultMessage is assigned after withContext returns, on the
 * caller's context rather than on IO.
 */
suspend fun FeedbackViewModel.getFeedback(
    request: FeedbackRequest
) {
    // The repository call runs on the IO dispatcher, so the caller's thread is not blocked while
    // the feedback request completes.
    val result = withContext(Dispatchers.IO) {
        feedbackRepository.feedback(request)
    }
    
    // Only a Success result updates resultMessage; every other result is ignored and leaves the
    // previous value unchanged.
    when(result) {
        is FeedbackResult.Success -> {
            // Only the data of a Success result is published here; every other result leaves the
            // previous message showing.
            resultMessage.value = result.data
        }
        else -> {

        }
    }
}
