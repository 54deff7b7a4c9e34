package com.ralrazo.core.app

import app.data.feedback.di.DatabaseProvider
import app.data.feedback.di.FeedbackFacade
import app.data.feedback.di.repository.FeedbackRepository
import com.app.main.viewmodel.FeedbackViewModel
import com.app.main.viewmodel.ScheduleViewModel
import com.base.mvvm.viewmodel.DefaultViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The view models the screens ask Koin for, and what they are built from. */
val appModule = module {
    // Each call creates a new DefaultViewModel instance.
    viewModel { DefaultViewModel() }
    viewModel { ScheduleViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
    // single entries are created once, on first use, and shared by every get() that asks for their
    // type.
    single { DatabaseProvider() }
    single { FeedbackRepository() }
    single { FeedbackFacade(get()) }
}
