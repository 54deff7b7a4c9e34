/*
 * Holds the generic type List<ProjectItem?>? so Gson can deserialize project lists.
 */
package app.ui.reminder.schedule.dialog.gson

import com.google.gson.reflect.TypeToken
import com.app.main.data.model.ProjectItem

class ProjectListTypeToken : TypeToken<List<ProjectItem?>?>()
