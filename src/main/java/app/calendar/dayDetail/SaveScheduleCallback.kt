package app.calendar.dayDetail

import android.widget.EditText
import android.widget.Toast
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R
import com.google.gson.Gson
import app.ui.main.home.dialog.task.TaskCreateDialog

/**
 * Checks the schedule's times and title, fills the schedule with the title and JSON data, passes it on,
 * then closes the dialog.
 */
class SaveScheduleCallback(private val owner: TaskCreateDialog) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        // 1. 防御性非空检查
        val listener = owner.scheduleListener ?: return
        // Throws if schedule is null; only a missing listener returns quietly.
        val schedule = owner.schedule!!

        // 2. 校验
        if (schedule.startDayTime == 0L) {
            Toast.makeText(owner.context, "请选择日程的开始时间", Toast.LENGTH_SHORT).show()
            return
        }
        if (schedule.endDayTime == 0L) {
            Toast.makeText(owner.context, "请选择日程的结束时间", Toast.LENGTH_SHORT).show()
            return
        }

        // 3. 标题处理：空值校验 + 去除空格
        val etTitle = owner.findViewById<EditText>(R.id.et_title)
        val titleRaw = etTitle.text.toString().trim()
        if (titleRaw.isEmpty()) {
            Toast.makeText(owner.context, "请输入日程标题", Toast.LENGTH_SHORT).show()
            return
        }
        // Strips all whitespace, including spaces inside the title, not only the ends.
        schedule.scheduleTitle = titleRaw.replace("\\s".toRegex(), "")

        // 4. 标签 JSON 序列化
        owner.subtasks?.takeIf { it.isNotEmpty() }?.let { tagList ->
            val tagsJson = Gson().toJson(tagList)
            schedule.childTasks = tagsJson
        }

        // 5. 图片 JSON 序列化
        owner.selectedImages?.takeIf { it.isNotEmpty() }?.let { imageList ->
            val imagesJson = Gson().toJson(imageList)
            schedule.images = imagesJson
        }

        // 6. 统一回调 + 关闭对话框
        listener.onSchedule(schedule)
        // Set after the callback and before dismiss.
        owner.saveConfirmed = true
        owner.toggleKeyboard(0)
        owner.dismiss()
    }
}
