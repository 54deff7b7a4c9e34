package com.feedback.data.model

/** The body of a feedback request to the own backend. */
class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    /**
     * Zero unless set; the text fields stay null until assigned.
     */
    var feedbackType: Int = 0
}
