/*
 * Takes a FeedbackRepository argument but keeps no property of it and declares nothing.
 */
package app.data.feedback.di

import app.data.feedback.di.repository.FeedbackRepository

class MainDataSourceModule(
    mainDatasource: FeedbackRepository
)
