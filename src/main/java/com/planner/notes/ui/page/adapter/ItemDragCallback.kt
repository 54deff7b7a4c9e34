/*
 * ItemTouchHelper callback that lets rows be dragged up and down and hands each step of a drag to
 * the adapter's onItemMove, which reorders its data.
 */
package com.planner.notes.ui.page.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.note.ui.list.ItemTouchHelperAdapter

/** Drag to reorder the rows of a vertical list (labels, checklist items); no swipe. */
class ItemDragCallback(private val adapter: ItemTouchHelperAdapter?) : ItemTouchHelper.Callback() {

    /**
     * Swipe flags are 0, so rows can only be dragged, not swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter?.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        // True lets the drag go on from the new slot, even when adapter is null and nothing moved.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
