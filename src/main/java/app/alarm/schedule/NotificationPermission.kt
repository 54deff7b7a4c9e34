/*
 * Reports whether the app may post notifications by calling hidden platform methods through
 * reflection. Below API 26 it asks AppOpsManager.checkOpNoThrow about the post-notification op for
 * the app's uid and package name. From API 26 on it asks the notification manager's internal
 * service instead. The two branches fail in opposite ways: the older path returns false on any
 * reflection error, while the newer one returns true.
 */
package app.alarm.schedule

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.support.notify.NotificationHelper

fun isNotificationEnabled(context: Context): Boolean{
    NotificationHelper(context).prepare()
    if (Build.VERSION.SDK_INT < 26)
        return (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .let { man ->
                with(context.applicationInfo) { man to Pair(this, context.applicationContext.packageName) }
            }.let { (manager, pair) ->
                try {
                    val clz = Class.forName(AppOpsManager::class.java.name)
                    val checkOpNoThrowMethod =
                        clz.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java)
                    val opPostNotification = clz.getDeclaredField("OP_POST_NOTIFICATION")
                    // OP_POST_NOTIFICATION is a static field, so Field.get ignores the object it
                    // is given and returns the op code itself.
                    val value = opPostNotification[Integer.TYPE] as Int
                    val operType =
                        checkOpNoThrowMethod.invoke(manager, value, pair.first.uid, pair.second) as Int
                    operType == AppOpsManager.MODE_ALLOWED
                } catch (e: Exception){
                    false
                }
            }
    val applicationInfo = context.applicationInfo
    val packageName = context.applicationContext.packageName
    val uid = applicationInfo.uid
    try {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // getService
        val getServiceMethod = manager.javaClass.getDeclaredMethod("getService")
        getServiceMethod.isAccessible = true
        val service = getServiceMethod.invoke(manager)
        // areNotificationsEnabledForPackage
        val method = service.javaClass.getDeclaredMethod(
            "areNotificationsEnabledForPackage",
            String::class.java, Integer.TYPE
        )
        method.isAccessible = true
        // If any reflective step here throws, control falls through to the final return true.
        return method.invoke(service, packageName, uid) as Boolean
    } catch (e: Exception) {
        // treat a failed reflective lookup as enabled
    }
    return true
}
