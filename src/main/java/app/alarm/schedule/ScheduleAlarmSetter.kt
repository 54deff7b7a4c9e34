/*
 * Computes when a schedule's reminder should fire and registers it as an alarm clock with
 * AlarmManager. scheduleNext drops completed schedules and those without a reminder. It then
 * derives a start instant, moved earlier when isPostpone is set, and reads the reminder's hour and
 * minute. It turns a day offset plus that time, less a lead time chosen by remindType, into a
 * delay in seconds from now. A second pass for repeatType 1 and 2 scans the coming days against a
 * weekday mask, and each positive delay goes to setAlarm, which builds the PendingIntents and
 * calls setAlarmClock.
 */
package app.alarm.schedule

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import app.datetime.util.DateUtils
import app.schedule.dao.Schedule
import com.ralrazo.core.app.CalendarApplication
import com.ralrazo.home.ui.MainActivity
import com.scheduleapp.core.main.reminder.receiver.ScheduleAlarmReceiver
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds no state; every value is recomputed from the Schedule and the current clock on each call.
 */
object ScheduleAlarmSetter {
    
    /**
     * Computes up to two delays and hands each positive one to setAlarm; a delay of zero or less
     * sets nothing. startDayTime must be non-null, and repeatType must be non-null whenever the
     * end time is 0 or has not passed, since both are read with !!.
     */
    @SuppressLint("SuspiciousIndentation")
    fun scheduleNext(schedule: Schedule) {




        if (schedule.isComplate) return
        if (schedule.remindType == 0  || schedule.remindType == 7) return
        // Throws NullPointerException when startDayTime is null.
        var startTime = schedule.startDayTime!!;
        var shiftBackAlarm=schedule.isPostpone
        var alreadyShiftedBack=false;
        if(shiftBackAlarm){
            DateUtils.daysFromToday(startTime)
            alreadyShiftedBack = true
            // calendar1 keeps the shifted time so that the one-day carry below can add to it
            // directly.
            val calendar1 = Calendar.getInstance()
            calendar1.time = Date(startTime)
            // isPostpone moves startTime earlier by a lead time set by remindType: days for 2-6, 12
            // and 13, minutes or an hour for 9-11. Other types are left as they are.
            when (schedule.remindType) {
                2,12   ->{
                    var minusTodo=1
                    calendar1.add(Calendar.DAY_OF_MONTH,-minusTodo)
                    startTime =  calendar1.time.time
                }
                3,13   ->{
                    var minusTodo=2
                    calendar1.add(Calendar.DAY_OF_MONTH,-minusTodo)
                    startTime =  calendar1.time.time
                }
                4   ->{
                    var minusTodo=3
                    calendar1.add(Calendar.DAY_OF_MONTH,-minusTodo)
                    startTime =  calendar1.time.time
                }
                5   ->{
                    var minusTodo=5
                    calendar1.add(Calendar.DAY_OF_MONTH,-minusTodo)
                    startTime =  calendar1.time.time
                }
                6   ->{
                    var minusTodo=7
                    calendar1.add(Calendar.DAY_OF_MONTH,-minusTodo)
                    startTime =  calendar1.time.time
                }
                9   ->{
                    var minusTodo=5
                    calendar1.add(Calendar.MINUTE,-minusTodo)
                    startTime =  calendar1.time.time
                }
                10   ->{
                    var minusTodo=30
                    calendar1.add(Calendar.MINUTE,-minusTodo)
                    startTime =  calendar1.time.time
                }
                11   ->{
                    var minusTodo=1
                    calendar1.add(Calendar.HOUR_OF_DAY,-minusTodo)
                    startTime =  calendar1.time.time
                }
                else ->{

                }
            }
                // If the shifted time already lies a day or more in the past (daysFromToday counts
                // past days as positive), it is carried one day forward.
                if(DateUtils.daysFromToday(startTime) >= 1) {
                    calendar1.add(Calendar.DAY_OF_MONTH,1)
                    // 推迟一天
                    startTime = calendar1.time.time
                }


        }




        // calendar starts at the current instant. Its SECOND field is subtracted from each delay,
        // and the repeat loop below advances it one day per pass.
        val calendar= Calendar.getInstance()
        val calendarNow=Calendar.getInstance()
        // Minutes since midnight, e.g. 14:05 gives 845; every minute count below is measured
        // against this.
        val hhmm_now = calendarNow.get(Calendar.HOUR_OF_DAY)*60+calendarNow.get(Calendar.MINUTE)

         var timeStrHH: String
         var timeStrmm: String
        // For all-day schedules the stored remind hour and minute replace the clock time;
        // otherwise both are taken from startTime in the default time zone.
        if(schedule.isAllDay){
            timeStrHH=schedule.remindHourTime.toString()
            timeStrmm=schedule.remindMineTime.toString()
        }else{
            val formatgetHH = SimpleDateFormat("HH")
            timeStrHH = formatgetHH.format(startTime)
            val formatgetMM = SimpleDateFormat("mm")
            timeStrmm = formatgetMM.format(startTime)
        }

        // Both times are cut to whole minutes before comparing, so an end inside the current
        // minute still counts as not passed. An endDayTime of 0 formats as the epoch, which lies
        // before now, so for it this first alarm block is skipped.
        val endDayTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(schedule.endDayTime)
        val formator1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val cNow = Calendar.getInstance()
        val StrcNow = formator1.format(cNow.time)
        val endNotPassed= try {
            val dt1 = formator1.parse(endDayTime)
            val dt2 = formator1.parse(StrcNow)
            dt1.time >= dt2.time
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }


        if(endNotPassed) {
            // The lead time in minutes comes off the alarm only when isPostpone has not already
            // moved startTime; otherwise it would be taken off twice.
            var alarmShiftBackConfig =(if(alreadyShiftedBack){0} else{
                // Lead time in minutes, e.g. remindType 3 gives 2*24*60 = 2880.
                when (schedule.remindType) {
                    2,12   -> 24 * 60
                    3,13   -> 2*24 * 60
                    4   ->3*24 * 60
                    5   -> 5*24 * 60
                    6   ->7*24 * 60
                    9   -> 5
                    10   -> 30
                    11   -> 60
                    else ->0
                } }
                    )

            // Today and the start date are rebuilt as midnight dates so that lDay counts calendar
            // days rather than elapsed 24-hour spans.
            val mYear1 = calendar.get(Calendar.YEAR) //获取当前年份
            val mMonth1 = calendar.get(Calendar.MONTH) + 1//获取当前月份
            val mDay1 = calendar.get(Calendar.DAY_OF_MONTH) //获取当前月份的日期号码
            val today = java.util.Date( mYear1 - 1900, mMonth1 - 1, mDay1)

            val formatYYYY = SimpleDateFormat("yyyy")
            val timeStr = formatYYYY.format(startTime)

             val mYear2 = timeStr.toInt()

            val formatMM = SimpleDateFormat("MM")
            val timeStrMM = formatMM.format(startTime)
            val mMonth2 = timeStrMM.toInt()

            val formatDD = SimpleDateFormat("dd")
            val timeStrdd = formatDD.format(startTime)
            val mDay2 = timeStrdd.toInt()

           // targetDay keeps only the year, month and day of startTime, dropping its clock time.
           val targetDay = java.util.Date( mYear2 - 1900, mMonth2 - 1, mDay2)
            val calendar1=Calendar.getInstance();

            calendar1.setTime(today)

            val calendar2=Calendar.getInstance()
            calendar2.setTime(targetDay)
            val day1= calendar1.get(Calendar.DAY_OF_YEAR)
            val day2= calendar2.get(Calendar.DAY_OF_YEAR)
            val year1 = calendar1.get(Calendar.YEAR)
            val year2 = calendar2.get(Calendar.YEAR)
            var  lDay=0
            // Example: today 31 Dec 2023 (day 365), start 2 Jan 2024 (day 2); 2023 has 365 days,
            // so lDay = 365 + (2 - 365) = 2.
            if(year1 != year2) {
                var timeDistance = 0
               (minOf(year1, year2) until maxOf(year1, year2))
                    .map {
                       // Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by
                       // 400.
                       if (it % 4 == 0 && it % 100 != 0 || it % 400 == 0) {
                            366
                        } else {
                            365
                        }
                    }
                    .forEach { timeDistance += if (year1 < year2) it else -it }

                // Whole days between the two dates across year boundaries: the lengths of the
                // years between them (the earlier one up to the later, exclusive), counted negative
                // when the start lies in an earlier year, plus the day-of-year difference.
                lDay = timeDistance + (day2 - day1)
            } else {
                lDay = day2 - day1
                println("判断day2 - day1 : " + lDay)
            }



            // Example: now 10:20:15, start tomorrow 09:00, remindType 10, not postponed: lDay 1,
            // hhmmAlarm = 1440 + 540 - 30 = 1950, delay = 1950 - 620 = 1330 minutes, then 1330*60
            // - 15 = 79785 seconds.
            val hhmmAlarm=(lDay*24*60+  timeStrHH.toInt()*60+timeStrmm.toInt()-alarmShiftBackConfig)

           Log.e("scheduleNextSchedule","$lDay  $hhmmAlarm")
                //判断时间是否大于当前时间
                var delay=hhmmAlarm- hhmm_now
                // A reminder at or before the current minute sets nothing in this block.
                if(delay>0) {
                    delay= delay*60-  calendar.get(Calendar.SECOND)

                  setAlarm(schedule, delay)
                }

        }

        // An end time of 0 counts as unset, so the end-time check is skipped.
        if(schedule.endDayTime == 0L) {
            // 结束时间全为0时视为未设置，不检查结束时间
        }else{



            val endDayTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(schedule.endDayTime)
            val formator1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val cNow = Calendar.getInstance()
            val StrcNow = formator1.format(cNow.time)
            val endNotPassed= try {
                val dt1 = formator1.parse(endDayTime)
                val dt2 = formator1.parse(StrcNow)
                dt1.time >= dt2.time
            } catch (e: ParseException) {
                e.printStackTrace()
                 false
            }
            if(!endNotPassed) {
                return
            }
        }

        // repeatType must not be null here. Types 1 (every day) and 2 (one weekday) get a second
        // alarm computed from the weekday mask.
        if (schedule.repeatType!! > 0) {
               when (schedule.repeatType) {
                   1, 2 -> {

                       var alarmShiftBackConfig=(if(alreadyShiftedBack){0} else{ when (schedule.remindType) {
                           2,12  -> 24 * 60
                           3,13  -> 2 * 24 * 60
                           4  -> 3 * 24 * 60
                           5  -> 5 * 24 * 60
                           6  -> 7 * 24 * 60
                           9  -> 5
                           10  -> 30
                           11  -> 60
                           else -> 0
                       } }
                           )
                        // Eight passes, d from 0 to 7, where d is the day offset from today and
                        // calendar moves with it so that dayOfWeek names that day. The first day
                        // whose bit is set and whose reminder time is still ahead wins, and the
                        // loop stops there.
                        for (d in 0..7 ) {
                            //判断是不是这天
                            val dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 // 转换为0-6，周一为0

                            var dayOfWeekFlag = 0
                            val weekdays: String = schedule.repeatContent!!
                            when (schedule.repeatType!!) {
                                0 -> {
                                    dayOfWeekFlag = 0
                                }

                                1 -> { // 每天
                                    dayOfWeekFlag = 0b1111111
                                }

                                2 -> {
                                    // 只取第一个匹配的星期
                                    if (weekdays.contains("周一")) {
                                        dayOfWeekFlag = dayOfWeekFlag or 0b0000001
                                    } else if (weekdays.contains("周二")) {
                                        dayOfWeekFlag = dayOfWeekFlag or 0b0000010
                                    } else if (weekdays.contains("周三")) {
                                        dayOfWeekFlag = dayOfWeekFlag or 0b0000100
                                    } else if (weekdays.contains("周四")) {
                                        dayOfWeekFlag = dayOfWeekFlag or 0b0001000
                                    } else if (weekdays.contains("周五")) {
                                        dayOfWeekFlag = dayOfWeekFlag or 0b0010000
                                    } else if (weekdays.contains("周六")) {
                                        dayOfWeekFlag = dayOfWeekFlag or 0b0100000
                                    } else if (weekdays.contains("周日")) {
                                        dayOfWeekFlag = dayOfWeekFlag or 0b1000000
                                    }
                                }
                            }

                            // Monday maps to bit 0 and Sunday to bit 6, matching the masks built
                            // above.
                            val dayBit =
                                Math.pow(2.0, dayOfWeek.toDouble()).toInt()
                            if ((dayOfWeekFlag and dayBit
                                        != 0b0000000)
                            ) { // 正常本周提醒
                                //判断时间是否大于当前时间
                                if (d * 24*60 + timeStrHH.toInt()*60+timeStrmm.toInt()-alarmShiftBackConfig-hhmm_now > 0) {
                                  var   delay=(d * 24*60 + (timeStrHH.toInt()*60+timeStrmm.toInt()-alarmShiftBackConfig-hhmm_now))*60-  calendar.get(Calendar.SECOND)
                                   // This call and the one in the first block use the same
                                   // broadcast PendingIntent, so AlarmManager replaces any alarm
                                   // the first block set for this schedule.
                                   setAlarm(schedule,delay)
                                    break
                                    }


                            }
                            // Runs on every pass, including passes that set nothing, so that at
                            // the top of each pass calendar is on the day d names.
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                }
        }
    }
    /**
     * Registers an alarm-clock alarm delay seconds from now on the wall clock. The system can list
     * it as an upcoming alarm and sends the receiver broadcast at triggerTime.
     */
    fun setAlarm(schedule: Schedule, delay:Int) {

        val alarmManager = CalendarApplication.instance.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // delay is in seconds, widened to Long milliseconds so delays beyond 24.8 days stay right.
        val triggerTime = System.currentTimeMillis() + (delay * 1000L)

        // 1. Intent for viewing the alarm in the app (Show Intent)
        val showIntent = Intent(CalendarApplication.instance.context, MainActivity::class.java).apply {
            // 打开索引为1的Tab
            putExtra("open_tab", 1)
        }
        // The fixed request code 9996 makes all schedules share one show PendingIntent;
        // FLAG_UPDATE_CURRENT rewrites its extras on each call. FLAG_IMMUTABLE is needed because
        // recent Android versions require every PendingIntent to state its mutability.
        val showPendingIntent = PendingIntent.getActivity(
            CalendarApplication.instance.context,
            9996,
            showIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 2. Intent for the receiver
        val operation = Intent(CalendarApplication.instance.context, ScheduleAlarmReceiver::class.java).apply {
            putExtra("schedule_id", schedule.id)
        }
        // Request code schedule.id gives each schedule its own broadcast PendingIntent; the extra
        // does not take part in PendingIntent matching. A later call for the same id therefore
        // replaces the earlier alarm rather than adding a second one.
        val operationPendingIntent = PendingIntent.getBroadcast(
            CalendarApplication.instance.context,
            schedule.id,
            operation,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 3. Set Alarm Clock
        val alarmClockInfo = AlarmManager.AlarmClockInfo(triggerTime, showPendingIntent)
        // setAlarmClock fires at exactly triggerTime, even while the device is idle, and delivers
        // schedule_id to ScheduleAlarmReceiver.
        alarmManager.setAlarmClock(alarmClockInfo, operationPendingIntent)
    }
}
