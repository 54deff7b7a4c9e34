/*
 * Reads the "Label" setting as a JSON array and parses it with Gson into a mutable list of
 * LabelBean.
 */
package app.note.store

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean
import common.util.CalendarSettings
import java.lang.reflect.Type

object LabelStore {
fun getLabels(): ArrayList<LabelBean> {
    val json = CalendarSettings.getString("Label")
    // A missing or empty string gives a new empty list without parsing.
    if (TextUtils.isEmpty(json)) return arrayListOf()
    val lt: Type = object : TypeToken<List<LabelBean>>() {}.type
    return Gson().fromJson(json, lt)
}
}
