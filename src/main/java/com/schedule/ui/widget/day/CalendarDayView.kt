package com.schedule.ui.widget.day

import android.content.Context
import android.view.View

/** The view of one calendar day; its context gives the display metrics for dp sizes. */
class CalendarDayView(context: Context) : View(context)
