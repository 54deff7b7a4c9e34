package app.note.ui.list

/** The drag contract of the label and checklist adapters: a row moved by a drag, a row removed. */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    /**
     * position is an adapter position, as LabelDeleteClickListener passes holder.adapterPosition.
     */
    fun onItemDismiss(position: Int)
}
