package com.ralrazo.core.app

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application: keeps [instance], starts Koin with [appModule], and lets utilcode track the
 * activity stack that the About page's exit finishes.
 */
class CalendarApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: CalendarApplication
    }

    val context: Context
        get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, because reading the lateinit instance earlier throws
        // UninitializedPropertyAccessException.
        instance = this
        Utils.init(this)
        // MMKV must be initialized before CalendarSettings touches the default store.
        MMKV.initialize(this)
        startKoin {
            androidContext(this@CalendarApplication)
            modules(appModule)
        }
    }

    /**
     * Runs once the user has agreed to the privacy terms: the place for the SDKs that may only
     * start after consent. The analytics SDK is not part of this build, so nothing starts yet.
     */
    fun onAgreementAccepted() {}
}
