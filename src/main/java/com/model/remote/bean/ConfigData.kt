package com.model.remote.bean

/** One configuration value of the own backend; [status] 1 means it is published. */
class ConfigData {
    var configValue: String? = null
    /**
     * A reply without a status leaves 0, which means unpublished.
     */
    var status: Int = 0
}
