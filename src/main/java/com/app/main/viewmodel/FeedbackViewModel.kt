package com.app.main.viewmodel

import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel
import app.data.feedback.di.FeedbackFacade
import androidx.lifecycle.MutableLiveData as rennedex_2

class FeedbackViewModel(
    val feedbackRepository: FeedbackFacade,
) : BaseViewModel() {

    /**
     * Created once per view model, so observers keep one instance across its lifetime.
     */
    val draftText = rennedex_2<String>()
}
