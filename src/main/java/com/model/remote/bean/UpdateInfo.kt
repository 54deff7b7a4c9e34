package com.model.remote.bean

/** The published version, as the "version_message_info" configuration value holds it (JSON). */
class UpdateInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    /**
     * This stays null when the JSON lacks it, which is distinct from false.
     */
    var mustUpdate: Boolean? = null
}
