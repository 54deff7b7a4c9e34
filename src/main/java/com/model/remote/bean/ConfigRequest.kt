package com.model.remote.bean

/** Asks the own backend for the configuration value stored under [configKey]. */
class ConfigRequest {
    /**
     * Unset fields stay null, and Gson leaves nulls out of the body.
     */
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
