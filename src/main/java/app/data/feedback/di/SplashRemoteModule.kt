/*
 * Takes a FeedbackRepository argument but neither stores it nor declares members.
 */
package app.data.feedback.di

import app.data.feedback.di.repository.FeedbackRepository

class SplashRemoteModule(
    splashRemoteTDataSource: FeedbackRepository
)
