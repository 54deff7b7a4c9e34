package com.common.base.bus.event

/** EventBus event for the month pages; [tag] says what to redo. */
class ScheduleEvent(val tag: Int)
