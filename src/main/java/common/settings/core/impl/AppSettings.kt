package common.settings.core.impl

/** The app's settings object; the values themselves live in `common.util.CalendarSettings`. */
class AppSettings private constructor() {

    companion object {
        /**
         * Created once, when the companion is first used; getInstance always returns this object.
         */
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = instance
    }
}
