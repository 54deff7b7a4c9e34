/*
 * A full-screen, non-cancelable dialog fragment for composing a new task. initView builds a fresh
 * Schedule with a default time span and a photo list seeded with an "add" marker. It then hands
 * this fragment to separate listener objects for the date, priority, tag, remark, month
 * background, subtask, toolbar and save controls, which read and change its public fields. The
 * more-options, image and subtask panels are closed together by hidePanels before the image panel
 * or project dialog opens, and those two paths also hide the keyboard. When the dialog is shown,
 * the keyboard opens on the title after a short delay.
 */
package app.ui.main.home.dialog.task

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.dialog.BaseDialogFragment
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog
import app.calendar.dayDetail.CalendarPickerClickListener
import app.calendar.dayDetail.ProjectColorDialog
import app.calendar.dayDetail.RemarkRowClickListener
import app.calendar.dayDetail.ExitConfirmHandler
import app.calendar.dayDetail.MonthBgClickListener
import app.calendar.dayDetail.RemarkDialog
import app.calendar.dayDetail.TagRowClickListener
import app.calendar.dayDetail.PriorityPickerSetup
import app.calendar.dayDetail.TagClickListener
import app.calendar.dayDetail.ProjectSelectDialog
import app.calendar.dayDetail.ProjectTagUpdater
import app.calendar.dayDetail.PriorityDialog
import app.calendar.dayDetail.SaveScheduleCallback
import app.calendar.dayDetail.ScheduleTitleWatcher
import app.calendar.dayDetail.SubtaskInputHandler
import app.calendar.dayDetail.SubtaskToggleListener
import app.calendar.dialog.ConfirmDialog
import app.calendar.dialog.PermissionRequestDialog
import app.calendar.dialog.PermissionTipDialog
import app.datetime.util.ViewDelayBinder
import app.schedule.dao.Schedule
import app.ui.list.PhotoAddAdapter
import app.ui.list.TaskAdapter
import app.datetime.util.CalendarDay
import com.app.calendar.core.ui.PhotoPickerActivity
import com.app.main.data.model.ProjectItem
import com.app.main.data.model.TaskItem
import com.gm.calendar.autumn.R
import java.util.Calendar
import unnamed.TaskToolbarClickListener

/**
 * date may be null, which selects today from 00:00 to 23:59; otherwise isToday only chooses
 * whether the label reads 今天 or the full date.
 */
class TaskCreateDialog(
    context: Context?,
    var date: CalendarDay?,
    var isToday: Boolean
) : BaseDialogFragment() {
    // The system re-creates the sheet through this; it then takes the context it is attached to.
    constructor() : this(null, null, false)

    /**
     * requireContext throws when the fragment is not attached, so this and everything built from
     * it (taskAdapter, the dialogs) may only be used between attach and detach.
     */
    val mContext: Context get() = requireContext()
    /**
     * Replaced by a new Schedule on every initView; the listener objects given this fragment fill
     * in the rest of its fields.
     */
    @JvmField var schedule: Schedule? = null
    /**
     * toggleKeyboard hides the keyboard only while this is true.
     */
    var isSoftShowing: Boolean = false
    var dateDialog: DateRangeDialog? = null
    var projectDialog: ProjectSelectDialog? = null
    var selectedProject: ProjectItem? = null
    var priorityDialog: PriorityDialog? = null
    /**
     * Photo paths followed by the literal "add" marker cell; showImagePanel hands this list to
     * imageAdapter, and onActivityResult then inserts into it and notifies the adapter.
     */
    var selectedImages: MutableList<String>? = null
    var subtasks: MutableList<TaskItem>? = null
    var imageAdapter: PhotoAddAdapter? = null
    var remarkDialog: RemarkDialog? = null
    var scheduleListener: OnScheduleListener? = null
    var subtaskAdapter: TaskAdapter? = null
    var monthBgDialog: ProjectColorDialog? = null
    var tagDialog: ProjectSelectDialog? = null
    var permissionTipDialog: PermissionTipDialog? = null
    /**
     * Built on first access with mContext, so the first read must happen while attached.
     */
    val taskAdapter by lazy {
        TaskAdapter(mContext, 0)
    }
    val permissions = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )
    var exitConfirmDialog: ConfirmDialog? = null
    var saveConfirmed = false
    @JvmField var permissionRequestDialog: PermissionRequestDialog? = null

    /**
     * Each getter runs findViewById on every read and holds nothing, so it throws before the view
     * exists or after it is destroyed.
     */
    private val tvTimeShow: TextView get() = requireView().findViewById(R.id.tvTimeShow)
    private val iv_close: TextView get() = requireView().findViewById(R.id.iv_close)
    private val iv_date: TextView get() = requireView().findViewById(R.id.iv_date)
    private val iv_priority: ImageView get() = requireView().findViewById(R.id.iv_priority)
    private val ry_tag: RelativeLayout get() = requireView().findViewById(R.id.ry_tag)
    private val iv_tag: ImageView get() = requireView().findViewById(R.id.iv_tag)
    private val iv_subtask: ImageView get() = requireView().findViewById(R.id.iv_subtask)
    private val et_subtask: EditText get() = requireView().findViewById(R.id.et_subtask)
    private val et_title: EditText get() = requireView().findViewById(R.id.et_title)
    private val subtaskAdd: TextView get() = requireView().findViewById(R.id.subtaskAdd)
    private val iv_matter: ImageView get() = requireView().findViewById(R.id.iv_matter)
    private val iv_pic: ImageView get() = requireView().findViewById(R.id.iv_pic)
    private val iv_more: TextView get() = requireView().findViewById(R.id.iv_more)
    private val iv_is_postpone: ImageView get() = requireView().findViewById(R.id.iv_is_postpone)
    private val ly_remark: LinearLayout get() = requireView().findViewById(R.id.ly_remark)
    private val ly_month_bg: LinearLayout get() = requireView().findViewById(R.id.ly_month_bg)
    private val iv_create_schedule: ImageView get() = requireView().findViewById(R.id.iv_create_schedule)
    private val fl_root: FrameLayout get() = requireView().findViewById(R.id.fl_root)
    private val iv_month_bg: ImageView get() = requireView().findViewById(R.id.iv_month_bg)
    private val ly_more: LinearLayout get() = requireView().findViewById(R.id.ly_more)
    private val rv_img: RecyclerView get() = requireView().findViewById(R.id.rv_img)
    private val rv_task: RecyclerView get() = requireView().findViewById(R.id.rv_task)

    override fun getLayoutId(): Int {
        return R.layout.popup_add_task
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Back presses and outside touches do not dismiss the sheet, so closing goes through the
        // handler bound to iv_close.
        isCancelable = false
        schedule = Schedule()
        // 有指定日期时从该日期到当天 23:59，否则为今天全天
        if (date != null) {
            if (isToday) {
                tvTimeShow.text = "今天"
            } else {
                tvTimeShow.text = "${date!!.year}年${date!!.month}月${date!!.day}日"
            }
            // Calendar months are zero-based while CalendarDay's month is the one printed in the
            // label, hence month - 1: a CalendarDay with month 3 sets Calendar.MONTH to 2. Seconds
            // and milliseconds of the end time are not set and keep the current clock's values.
            schedule!!.startDayTime = date!!.toMillis()
            schedule!!.endDayTime = Calendar.getInstance().apply {
                set(Calendar.YEAR, date!!.year)
                set(Calendar.MONTH, date!!.month - 1)
                set(Calendar.DAY_OF_MONTH, date!!.day)
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
            }.timeInMillis
        } else {
            // Seconds and milliseconds are left from the current clock here too, so the start is
            // 00:00 plus the current seconds.
            schedule!!.startDayTime = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
            }.timeInMillis
            schedule!!.endDayTime = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
            }.timeInMillis
        }
        subtasks = mutableListOf()
        selectedImages = mutableListOf()
        // showImagePanel's click handler recognises this exact string as the picker entry, so it
        // must stay in the list as long as the image panel is in use.
        selectedImages!!.add("add")
        ViewDelayBinder.bind(iv_close, ExitConfirmHandler(this))
        ViewDelayBinder.bind(iv_date, CalendarPickerClickListener(this))
        ViewDelayBinder.bind(iv_priority, PriorityPickerSetup(this))
        ViewDelayBinder.bind(ry_tag, TagRowClickListener(this))
        ViewDelayBinder.bind(iv_tag, TagClickListener(this))
        iv_subtask.setOnClickListener(SubtaskToggleListener(this))
        // Several views share TaskToolbarClickListener, and each gets its own instance told apart
        // only by the integer argument.
        et_subtask.setOnClickListener(TaskToolbarClickListener(4, this))
        et_title.setOnClickListener(TaskToolbarClickListener(5, this))
        ViewDelayBinder.bind(subtaskAdd, SubtaskInputHandler(this))
        iv_matter.setOnClickListener(TaskToolbarClickListener(0, this))
        iv_pic.setOnClickListener(TaskToolbarClickListener(1, this))
        iv_more.setOnClickListener(TaskToolbarClickListener(2, this))
        iv_is_postpone.isSelected = false
        iv_is_postpone.setOnClickListener(TaskToolbarClickListener(3, this))
        ViewDelayBinder.bind(ly_remark, RemarkRowClickListener(this))
        ViewDelayBinder.bind(ly_month_bg, MonthBgClickListener(this))
        ViewDelayBinder.bind(iv_create_schedule, SaveScheduleCallback(this))
        fl_root.addOnLayoutChangeListener(RootLayoutChangeListener(this))
        et_title.addTextChangedListener(ScheduleTitleWatcher(this))
        // The drawable getter may return null, in which case setting level throws here.
        iv_month_bg.drawable.level = 1
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is returned, so it fires on the first show.
        dialog.setOnShowListener(KeyboardShowListener(dialog))
        return dialog
    }

    override fun onResume() {
        // Runs on every resume, so the window is forced back to full width and height each time;
        // dialog and its window must exist or the !! calls throw.
        val window = dialog?.window
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    fun showPermissionTipDialog() {
        // mContext must be a FragmentActivity, or the cast throws ClassCastException.
        permissionTipDialog = PermissionTipDialog(mContext as FragmentActivity, 2)
        permissionTipDialog!!.show()
    }

    /**
     * Each panel that is visible is set to GONE, so the caller can then show exactly one.
     */
    fun hidePanels() {
        if (ly_more.visibility == View.VISIBLE) {
            ly_more.visibility = View.GONE
        }
        if (rv_img.visibility == View.VISIBLE) {
            rv_img.visibility = View.GONE
        }
        if (rv_task.visibility == View.VISIBLE) {
            rv_task.visibility = View.GONE
        }
    }

    /**
     * The adapter and its click listener are created only on the first call; later calls just show
     * rv_img again over the same adapter and list.
     */
    fun showImagePanel() {
        hidePanels()
        toggleKeyboard(0)
        if (rv_img.visibility == View.GONE) {
            rv_img.visibility = View.VISIBLE
        }
        if (imageAdapter == null) {
            imageAdapter = PhotoAddAdapter(mContext)
            rv_img.adapter = imageAdapter
            imageAdapter!!.setNewInstance(selectedImages)
            imageAdapter!!.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_img -> {

                        // The cell holding the literal "add" is the picker entry rather than a
                        // photo. Only that cell starts the picker, though every cell's image reports
                        // its click.
                        if (selectedImages!![position] == "add") {

                            // Request code 100 is the one onActivityResult checks for. The extra
                            // carries the current list size including the "add" cell, so with two
                            // photos chosen it is 3; the run block yields that same size and gives
                            // 0 only when the list is null.
                            startActivityForResult(
                                Intent(mContext,PhotoPickerActivity::class.java).putExtra("isSelectorqNumber",selectedImages?.run { if(selectedImages!!.size>0) selectedImages!!.size else 0 } ?: 0)
                                ,100)
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog is created once with the project chosen at that time. Its listener is reassigned
     * and selectedProject is written after show on every call, so a reused dialog still receives
     * the latest choice.
     */
    fun showProjectPanel() {
        hidePanels()
        if (projectDialog == null) {
            projectDialog = ProjectSelectDialog(mContext, selectedProject)
        }
        projectDialog!!.listener = ProjectTagUpdater(this)
        toggleKeyboard(0)
        projectDialog!!.show(childFragmentManager)
        projectDialog!!.selectedProject = selectedProject
    }

    /**
     * Only request 100 with result 101 and non-null data is handled. Photos are inserted at index
     * 0 so the "add" cell stays last: ["add"] plus [a, b] becomes [a, b, "add"]. Any exception in
     * this block is caught and dropped, for example a missing "photos" extra failing images!!,
     * which leaves the list unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 100 ) {
                if (resultCode == 101 &&
                    data != null
                ) {
                    val images = data.getStringArrayListExtra("photos")
                    if(selectedImages ==null){
                        selectedImages =  mutableListOf()
                    }
                    this.selectedImages!!.addAll(0, images!!)
                    imageAdapter!!.notifyDataSetChanged()

                    // selectedImages is non-null at this point, so after any accepted result the
                    // picture icon switches to the image variant.
                    selectedImages?.run {
                        iv_pic.setImageResource(R.mipmap.ic_assets_img_icon_img_night)
                    }

                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 软键盘切换
     * @param type Int
     *  type 为 1 时弹出软键盘，否则在软键盘显示时将其收起
     */
    fun toggleKeyboard(type: Int) {
        // With type 1 the title is made focusable and focused before the keyboard is requested,
        // since the input method attaches to the focused view. Any other type hides the keyboard
        // only when isSoftShowing is true and does nothing otherwise.
        val inputMethodManager =
            et_title.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if(type == 1){
            et_title.isFocusable = true
            et_title.isFocusableInTouchMode = true
            et_title.requestFocus()
            inputMethodManager.showSoftInput(et_title, InputMethodManager.SHOW_FORCED)
            inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        }else if (isSoftShowing) {
            inputMethodManager.hideSoftInputFromWindow(
                et_title.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            inputMethodManager.toggleSoftInput(0, 0)
        }
    }

    /**
     * Registered in onCreateDialog; the constructor's dialog argument is not stored, and onShow
     * works only through the enclosing fragment's view.
     */
    inner class KeyboardShowListener(dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            // The null checks on the view guard against it having been destroyed by the time the
            // show callback or the delayed post runs.
            if (view != null) {
                // 稍作延迟再弹出软键盘
                fl_root.postDelayed({
                    if (view != null) {
                        toggleKeyboard(1)
                    }
                }, 50L)
            }
        }
    }

    /**
     * Callback that receives a Schedule; the fragment holds an instance in scheduleListener.
     */
    interface OnScheduleListener {
        fun onSchedule(schedule: Schedule)
    }
}
