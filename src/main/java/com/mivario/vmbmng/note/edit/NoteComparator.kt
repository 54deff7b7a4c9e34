/*
 * Comparator for sorting NoteBean lists, with the ordering fixed by the type given at
 * construction.
 */
package com.mivario.vmbmng.note.edit

import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean

import java.util.Comparator

// type 0 sorts by createTime, type 1 by isZD, both descending
class NoteComparator(val type: Int) : Comparator<NoteBean> {
    override fun compare(o1: NoteBean, o2: NoteBean): Int {
        // Any type other than 0 or 1 throws only when the first comparison runs.
        return when (type) {
            0 -> compareValues(o2.createTime, o1.createTime)
            1 -> compareValues(o2.isZD, o1.isZD)
            else -> throw NullPointerException()
        }
    }
}
