/*
 * Shows a reminder dialog for one NoteBean. initView fills the type label, a title and a date from
 * the note, then binds the two buttons through ViewDelayBinder to NoteRemindLaterListener and
 * RemindDoneListener, both given this dialog. applyRemindDelay turns an option number from 1 to 6
 * into a fixed value passed to AlarmScheduler.schedule for the same note.
 */
package app.delay.select

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import common.util.CalendarSettings
import app.calendar.dialog.PermissionBaseDialog
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import app.notes.ui.main.page.select.AlarmScheduler
import app.notes.ui.main.page.select.NoteRemindLaterListener
import java.text.SimpleDateFormat

internal class NoteRemindDialog(val mcontext: Context, val QYNote: NoteBean) :
    PermissionBaseDialog() {
    var delayDialog: NoteDelayDialog? = null
    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // An itemType of 1 shows noteContent as the title; any other itemType is treated as a list
        // and shows its first qd entry's qdContent.
        if (QYNote.itemType == 1) {
            val view1 = requireView().findViewById<TextView>(R.id.tv_type)
            view1.text = "你的笔记"
            // When CalendarSettings.isEmpty reports empty content, tv_note_title keeps whatever
            // the layout gives it.
            if (!CalendarSettings.isEmpty(QYNote.noteContent)) {
                var view = requireView().findViewById<TextView>(R.id.tv_note_title)
                view.text = QYNote.noteContent
            }
        } else {
            val view1 = requireView().findViewById<TextView>(R.id.tv_type)
            view1.text = "你的清单"
            // A null or empty qd list leaves the title untouched, so the index 0 read below only
            // runs when at least one entry exists.
            if (!QYNote.qd.isNullOrEmpty()) {
                var view = requireView().findViewById<TextView>(R.id.tv_note_title)
                view.text = QYNote.qd!![0].qdContent
            }
        }
        var view = requireView().findViewById<TextView>(R.id.tv_note_time)
        // The pattern keeps year, month and day only, so the time of day in QYNote.time is not
        // shown.
        var simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        view.text = simpleDateFormat.format(QYNote.time)
        var view2 = requireView().findViewById<TextView>(R.id.dialog_schedule_remind_ten_late)!!
        ViewDelayBinder.bind(view2, NoteRemindLaterListener(this))
        var view3 = requireView().findViewById<TextView>(R.id.dialog_schedule_remind_i_know)!!
        ViewDelayBinder.bind(view3, RemindDoneListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_alarm_schedule_remind
    }


    // Reschedules the note with the delay that belongs to the chosen option
    fun applyRemindDelay(delay: Int) {
        // Options 1 to 6 pass 300, 900, 1800, 3600, 10800 and 18000; for example 5 gives 60 * 60 *
        // 3 = 10800. Any other number, including 0, matches no branch and schedules nothing.
        when (delay) {
            1 -> {
                AlarmScheduler.schedule(QYNote, 300)
            }

            2 -> {
                AlarmScheduler.schedule(QYNote, 900)
            }

            3 -> {
                AlarmScheduler.schedule(QYNote, 1800)
            }

            4 -> {
                AlarmScheduler.schedule(QYNote, 60 * 60)
            }

            5 -> {
                AlarmScheduler.schedule(QYNote, 60 * 60 * 3)
            }

            6 -> {
                AlarmScheduler.schedule(QYNote, 60 * 60 * 5)
            }
        }
    }
}
