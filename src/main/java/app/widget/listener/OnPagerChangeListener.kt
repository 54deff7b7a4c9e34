package app.widget.listener

/** Told when a month calendar turns to another page: [date] is that page's [year, month 1-12]. */
fun interface OnPagerChangeListener {
    /**
     * This is a fun interface, so Kotlin callers can pass a lambda.
     */
    fun onPagerChange(position: Int, date: IntArray)
}
