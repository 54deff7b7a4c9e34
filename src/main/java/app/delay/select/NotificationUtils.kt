/*
 * Decides whether the app's notifications are enabled, with a reflective path chosen by SDK level.
 * Below Android O it asks AppOpsManager.checkOpNoThrow about the OP_POST_NOTIFICATION operation.
 * From O on it reaches the hidden notification service and calls
 * areNotificationsEnabledForPackage. Both paths use the application's uid and package name. A
 * reflection failure gives false on the older path but true on the newer one.
 */
package app.delay.select

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import app.support.notify.NotificationHelper

internal object NotificationUtils {
    fun isNotificationEnabled(context: Context): Boolean {
        // The reminder channel is prepared first on every call, whatever the result below.
        NotificationHelper(context).prepare()
        // The starting true is always replaced, since each branch assigns isOpened.
        var isOpened = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val mAppOps =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo: ApplicationInfo = context.getApplicationInfo()
            val pkg: String = context.getApplicationContext().getPackageName()
            val uid: Int = appInfo.uid
            try {
                // Asks AppOpsManager through reflection whether posting notifications is allowed
                val appOpsClazz = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClazz.getMethod(
                    "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java
                )
                val opPostNotificationValue = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION")
                // OP_POST_NOTIFICATION is read as a static field, so Field.get ignores the object
                // passed to it and returns the op code.
                val value = opPostNotificationValue.get(Int::class.java) as Int
                // Only MODE_ALLOWED counts as enabled; any other mode, such as ignored or errored,
                // yields false.
                isOpened = (checkOpNoThrowMethod.invoke(
                    mAppOps,
                    value,
                    uid,
                    pkg
                ) as Int == AppOpsManager.MODE_ALLOWED)
            } catch (e: java.lang.Exception) {
                // Any reflection failure here, such as a missing method or field, reports
                // notifications as off.
                isOpened = false
            }
        } else {
            val appInfo: ApplicationInfo = context.getApplicationInfo()
            val pkg: String = context.getApplicationContext().getPackageName()
            val uid: Int = appInfo.uid
            isOpened = try {
                val notificationManagerCompat = context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationManagerCompatClass = notificationManagerCompat.javaClass
                // Reaches the hidden notification service to query the package's setting
                val sServiceField =
                    notificationManagerCompatClass.getDeclaredMethod("getService")
                // getService is not public, so access is opened before invoking it. The class of
                // the returned object is then searched for the package query.
                sServiceField.setAccessible(true)
                val invoke =
                    sServiceField.invoke(notificationManagerCompat)
                val method = invoke.javaClass
                    .getDeclaredMethod(
                        "areNotificationsEnabledForPackage",
                        String::class.java,
                        Integer.TYPE
                    )
                method.setAccessible(true)
                method.invoke(invoke, pkg, uid) as Boolean
            } catch (e: java.lang.Exception) {
                true
            }
        }
        return isOpened
    }
}
