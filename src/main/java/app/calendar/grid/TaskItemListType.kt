package app.calendar.grid

import com.google.gson.reflect.TypeToken
import com.app.main.data.model.TaskItem

// Gson type token for parsing a schedule's JSON task list
class TaskItemListType : TypeToken<List<TaskItem>>() {
}
