package com.mivario.vmbmng.note.edit

import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

import java.util.Comparator

// type 0 sorts by createTime, type 1 by isZD, both descending
class NoteComparator<T>(val type: Int) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return when (type) {
            // Arguments are swapped so larger createTime sorts first; compareValues orders nulls
            // before non-nulls, so null times end up last.
            0 -> compareValues((o2 as NoteBean).createTime, (o1 as NoteBean).createTime)
            1 -> compareValues((o2 as NoteBean).isZD, (o1 as NoteBean).isZD)
            else -> throw NullPointerException()
        }
    }
}
