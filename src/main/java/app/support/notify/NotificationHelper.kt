package app.support.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.gm.calendar.autumn.R
import com.ralrazo.home.ui.MainActivity

/**
 * The reminder notifications of schedules and notes: [prepare] makes their channel (API 26 and
 * later), [notify] posts one that opens the month tab of the main screen when tapped.
 */
class NotificationHelper(private val context: Context) {

    fun prepare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name, so the high
            // importance here takes effect only when the channel is first made.
            val channel = NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_HIGH)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
    }

    /** Posts a reminder under [tag] and [id]; a later one with the same pair replaces it. */
    fun notify(tag: String, id: Int, title: String, text: String) {
        // prepare runs before every post, so the channel exists on API 26 and later even if no
        // caller ran prepare first.
        prepare()
        val open = Intent(context, MainActivity::class.java)
            .putExtra("open_tab", 1)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Every reminder uses request code 9997 with the same intent, so all of them share one
        // PendingIntent. FLAG_UPDATE_CURRENT rewrites its extras in place.
        val openPendingIntent = PendingIntent.getActivity(
            context, 9997, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notify_reminder)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(openPendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(tag, id, notification)
    }

    companion object {
        const val CHANNEL_ID = "reminder"
    }
}
