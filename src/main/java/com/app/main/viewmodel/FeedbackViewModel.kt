/*
 * Keeps the feedback facade for callers and a live string that observers read for result messages.
 */
package com.app.main.viewmodel

import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel
import app.data.feedback.di.FeedbackFacade
import androidx.lifecycle.MutableLiveData

class FeedbackViewModel(
    val feedbackRepository: FeedbackFacade,
) : BaseViewModel() {

    val resultMessage = MutableLiveData<String>()
}
