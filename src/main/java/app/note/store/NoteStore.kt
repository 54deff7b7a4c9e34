/*
 * Keeps all notes as one JSON array under the "Note" setting. Each change reads the whole list
 * through getNotes, edits it in memory by matching id, and writes it all back through saveNotes.
 */
package app.note.store

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import common.util.CalendarSettings
import java.lang.reflect.Type

object NoteStore {
/**
 * Removes every stored note whose id equals item's, duplicates included; with no match the list is
 * saved unchanged.
 */
fun deleteNote(item: NoteBean){
    val notes = getNotes();
    val iterator = notes.iterator()
    while (iterator.hasNext()) {
        val noteBean = iterator.next();
        if (noteBean.id == item.id) {
            iterator.remove()
        }
    }
    saveNotes(notes)
}
fun saveNotes(notes : List<NoteBean>){
    // An empty list is saved as an empty string, which getNotes turns back into an empty list.
    if (notes.isEmpty()) {
        CalendarSettings.putString("Note", "")
        return
    }
    val json = Gson().toJson(notes)
    CalendarSettings.putString("Note", json)
}
/**
 * Copies item's fields onto each stored note with the same id; with no match nothing is added.
 */
fun updateNote(item :NoteBean){
    val notes = getNotes();
    val iterator = notes.iterator()
    while (iterator.hasNext()) {
        val noteBean = iterator.next();
        if (noteBean.id == item.id) {
            noteBean.days = item.days
            noteBean.time = item.time
            noteBean.noteTitle = item.noteTitle
            noteBean.noteContent = item.noteContent
            noteBean.noteLabel = item.noteLabel
            noteBean.isComplate = item.isComplate
            noteBean.labelInfo = item.labelInfo
            noteBean.color = item.color
            noteBean.isZD = item.isZD
            noteBean.qd = item.qd
            noteBean.createTime = item.createTime
        }
    }
    saveNotes(notes)
}
/**
 * Drops same-id entries, then puts item first if isZD is true, else last; unlike updateNote, an
 * unknown id is added.
 */
fun placeNote(item: NoteBean){

    val notes = getNotes();
    val iterator = notes.iterator()
    while (iterator.hasNext()) {
        val noteBean = iterator.next();
        if (noteBean.id == item.id) {
            iterator.remove()
        }
    }
    if (item.isZD) {
        notes.add(0, item);
    }else{
        notes.add(item);
    }
    saveNotes(notes)
}
fun getNotes(): ArrayList<NoteBean> {
    val json = CalendarSettings.getString("Note")
    if (TextUtils.isEmpty(json)) return arrayListOf()
    val lt: Type = object : TypeToken<List<NoteBean>>() {}.type
    return Gson().fromJson(json, lt)
}
}
