/*
 * Shows the schedules of a single day in two lists, split by the isWaitTransact flag.
 * loadSchedules turns the date timestamp into the bounds of that day and asks ScheduleViewModel
 * for matching schedules. It then observes scheduleList, keeps the items whose day range covers
 * the day, sorts each group and hands it to its adapter. Tapping iv_state flips an item's
 * completion and saves it through updateSchedule. The resulting status posts an update_schedule
 * EventBus message, which onEvent turns into another loadSchedules. The EventBus registration made
 * in initView is undone in onDestroyView.
 */
package app.calendar.grid

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ui.base.BaseCalendarFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.schedule.dao.Schedule
import com.app.main.data.model.EventMessage
import com.app.main.viewmodel.ScheduleViewModel
import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel
import com.gm.calendar.autumn.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * date is a millisecond timestamp; only its calendar day in the default time zone is used, and 0
 * makes loadSchedules do nothing.
 */
class ScheduleListFragment(var date: Long) : BaseCalendarFragment<ScheduleViewModel>() {
    // The system re-creates a day page through this.
    constructor() : this(0L)

    /**
     * This is null while the fragment is detached, and the adapters below force-unwrap it, so
     * their first access must come after attachment.
     */
    val hostActivity: FragmentActivity? get() = activity
    /**
     * Both lists are replaced on every query result and handed to the adapters, and the click
     * listeners index them by adapter position, so they must stay the lists last given to the
     * adapters.
     */
    var scheduleList: MutableList<Schedule> = arrayListOf()
    var waitList: MutableList<Schedule> = arrayListOf()
    override fun setupCalendar() {

    }

    /**
     * Created lazily on first use in initView, once the fragment is attached to its activity.
     */
    val taskAdapter by lazy {
        ScheduleListAdapter(hostActivity!!, true)
    }

    val waitAdapter by lazy {
        ScheduleListAdapter(hostActivity!!, true)
    }

    override fun initView() {
        // This is paired with the unregister in onDestroyView, because EventBus refuses a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this)
        val recyclerView: RecyclerView=requireView().findViewById(R.id.recyclerView)
        recyclerView.adapter=taskAdapter
        val recyclerView2: RecyclerView=requireView().findViewById(R.id.rv_wait_transact)
        recyclerView2.adapter=waitAdapter
        taskAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    R.id.iv_state ->{
                        // The flag is flipped in memory before it is saved, and the reload that
                        // follows re-sorts the list so completed items sink to the bottom.
                        scheduleList[position].isComplate=!scheduleList!![position].isComplate
                        viewModel.updateSchedule(scheduleList[position],"update_schedule")
                        // Only the update tagged update_schedule is broadcast; the broadcast comes
                        // back to onEvent here and reloads both lists. Each click observes the
                        // holder of its own update, for as long as this fragment lives.
                        viewModel.statusMessage.observe(this@ScheduleListFragment, androidx.lifecycle.Observer {
                            var message=it
                            if(message.equals("update_schedule")){
                                EventBus.getDefault().post(EventMessage.getInstance("update_schedule"))

                            }
                        })
                    }
                }
            }

        })
        waitAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    R.id.iv_state ->{
                        // The same toggle applies to the waiting list, and its update also
                        // triggers the shared reload of both lists.
                        waitList[position].isComplate=!waitList!![position].isComplate
                        viewModel.updateSchedule(waitList[position],"update_schedule")
                        viewModel.statusMessage.observe(this@ScheduleListFragment, androidx.lifecycle.Observer {
                            var message=it
                            if(message.equals("update_schedule")){
                                EventBus.getDefault().post(EventMessage.getInstance("update_schedule"))

                            }
                        })
                    }
                }
            }

        })
        loadSchedules()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once unregistered, no update_schedule event reaches a fragment whose view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery means loadSchedules and its view changes run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        var message=event.message
        if(message.equals("update_schedule")){
            loadSchedules()
        }
    }

    fun loadSchedules(){
        // With no date, the lists and views keep their current state.
        if(date != 0L){
            val startTime=Calendar.getInstance()


            // Each field is read back as text and parsed, and the month is shifted down by one
            // because Calendar months start at 0, so the text "03" becomes MONTH 2.
            var year=SimpleDateFormat("yyyy").format(date)
            startTime.set(Calendar.YEAR, year.toInt())
            var month = SimpleDateFormat("MM").format(date)
            startTime[Calendar.MONTH] = month.toInt()-1

            var day = SimpleDateFormat("dd").format(date)
            startTime.set(Calendar.DAY_OF_MONTH, day.toInt())
            startTime.set(Calendar.HOUR_OF_DAY,0)
            startTime.set(Calendar.MINUTE,0)
            startTime.set(Calendar.SECOND,0)

            //结束时间
            val endTime=Calendar.getInstance()
            year=SimpleDateFormat("yyyy").format(date)
            endTime.set(Calendar.YEAR, year.toInt())
            month= SimpleDateFormat("MM").format(date)
            endTime[Calendar.MONTH] = month.toInt()-1
            day= SimpleDateFormat("dd").format(date)
            endTime.set(Calendar.DAY_OF_MONTH, day.toInt())
            // The end bound is the last second of the same day, which makes the query window cover
            // the whole day.
            endTime.set(Calendar.HOUR_OF_DAY,23)
            endTime.set(Calendar.MINUTE,59)
            endTime.set(Calendar.SECOND,59)
            var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            Log.v("查询开始时间",format!!.format(startTime.timeInMillis))
            format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            Log.v("查询结束时间",format!!.format(endTime.timeInMillis))
            // A yyyyMMdd number orders days correctly because year digits precede month digits and
            // month digits precede day digits, so the last day of a month is smaller than the
            // first day of the next.
            var targetDay=SimpleDateFormat("yyyyMMdd").format(startTime.timeInMillis).toInt()
            // The query result arrives through scheduleList, which is observed just below.
            viewModel.querySchedulesByTime(startTime.timeInMillis,endTime.timeInMillis)
            // Each call observes the holder of its own query, for as long as this fragment lives,
            // so no result reaches it after its view is gone.
            viewModel.scheduleList.observe(this@ScheduleListFragment, object : Observer<Any> {
                override fun onChanged(value: Any?) {
                    // A null result falls through to the branch that hides everything.
                    var list: List<Schedule>?=value as List<Schedule>?
                    scheduleList = arrayListOf()
                    waitList= arrayListOf()
                    if(list != null && list.isNotEmpty()){
                        val lastIndex = list!!.size - 1
                        // keep only the items whose day range covers the selected day
                        for(i in 0..lastIndex){
                            var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            Log.v("数据开始时间",format!!.format(list!![i].startDayTime))
                            // The bounds are compared inclusively, so an item running from day 5
                            // to day 7 appears on days 5, 6 and 7.
                            var fromDay=SimpleDateFormat("yyyyMMdd").format(list!![i].startDayTime!!).toInt()
                            var toDay=SimpleDateFormat("yyyyMMdd").format(list!![i].endDayTime!!).toInt()
                            if(fromDay <= targetDay && toDay >= targetDay){
                                // A false or null flag both place the item in the main list.
                                if(list!![i].isWaitTransact==true){
                                    waitList.add(list!![i])
                                }else{
                                    scheduleList.add(list!![i])
                                }

                            }
                        }
                        // The empty state is shown first, and each list that has items hides it
                        // again, so it stays visible when filtering leaves both lists empty.
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility= View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility=View.GONE
                        if(scheduleList.size>0){
                            // The list is sorted ascending by start then end, reversed to make it
                            // descending, then stably sorted by completion, which puts false
                            // before true. With A at 9, B at 10 and C at 11, and only B completed,
                            // the result is C, A, B.
                            scheduleList.sortWith(compareBy<Schedule>({ it.startDayTime }, { it.endDayTime }))
                            scheduleList.reverse()
                            scheduleList.sortWith(compareBy { it.isComplate })
                            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility= View.GONE
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility=View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_list_date).visibility=View.VISIBLE
                        }
                        if(waitList.size>0){
                            // The waiting list uses the same three-step ordering as the main list.
                            waitList.sortWith(compareBy<Schedule>({ it.startDayTime }, { it.endDayTime }))
                            waitList.reverse()
                            waitList.sortWith(compareBy { it.isComplate })
                            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility= View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility=View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_wait_title).visibility=View.VISIBLE

                        }

                        // The adapters receive the lists that the click listeners index.
                        taskAdapter.setNewInstance(scheduleList)

                        waitAdapter.setNewInstance(waitList)

                    }else{
                        // When the query returns nothing, both titles and both lists are hidden
                        // and only the empty layout is shown.
                        requireView().findViewById<TextView>(R.id.tv_list_date).visibility=View.GONE
                        requireView().findViewById<TextView>(R.id.tv_wait_title).visibility=View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility= View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility=View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility=View.GONE
                    }

                }
            })
        }
    }
    override fun createViewModel(): BaseViewModel {

        // The view model comes from Koin with no qualifier and no parameters.
        return getViewModel(ScheduleViewModel::class, null, null)
    }

    override fun initData() {

    }
    override fun setLayoutResId(): Int {
        // This layout must contain every view id that this fragment looks up.
        return R.layout.fragment_schedule
    }
}
