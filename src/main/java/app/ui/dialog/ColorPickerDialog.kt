/*
 * Shows ten fixed color options in a five-column grid, tracks which one the user picks, and passes
 * the pick to a listener when confirmed. The option list is built at construction, and the option
 * whose id matches the incoming selectedColor starts marked. Tapping a grid item moves the
 * selector flag to that one option, stores it in selectedColor and redraws the grid. Confirming
 * with nothing selected shows a toast and keeps the dialog open. Otherwise the listener, if set,
 * receives selectedColor and then the dialog closes.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.dialog.BaseDialog
import common.util.CalendarSettings
import app.note.ui.list.ColorAdapter
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.ColorBean

class ColorPickerDialog
/**
 * 颜色选择器Dialog
 * @param activity 关联的Activity
 * @param selectedColor 默认选中的颜色
 */
    (activity: Activity, var selectedColor: ColorBean?) : BaseDialog(activity) {

    // Ids 1 to 10 are unique, so at most one option starts marked. If selectedColor is null or its
    // id is outside 1 to 10, no option is marked, but a non-null value is still returned on
    // confirm.
    val colorOptions: ArrayList<ColorBean> = arrayListOf(*arrayOf(
            ColorBean(1, R.drawable.widget_wallpaper01, R.drawable.widget_bg01, R.color.little_red, selectedColor?.id == 1),
            ColorBean(2, R.drawable.widget_wallpaper02, R.drawable.widget_bg02, R.color.little_gray, selectedColor?.id == 2),
            ColorBean(3, R.drawable.widget_wallpaper03, R.drawable.widget_bg03, R.color.little_orange, selectedColor?.id == 3),
            ColorBean(4, R.drawable.widget_wallpaper04, R.drawable.widget_bg04, R.color.little_green, selectedColor?.id == 4),
            ColorBean(5, R.drawable.widget_wallpaper05, R.drawable.widget_bg05, R.color.little_purple, selectedColor?.id == 5),
            ColorBean(6, R.drawable.widget_wallpaper06, R.drawable.widget_bg06, R.color.little_red_orange, selectedColor?.id == 6),
            ColorBean(7, R.drawable.widget_wallpaper07, R.drawable.widget_bg07, R.color.little_red_yellow, selectedColor?.id == 7),
            ColorBean(8, R.drawable.widget_wallpaper08, R.drawable.widget_bg08, R.color.little_caffeine, selectedColor?.id == 8),
            ColorBean(9, R.drawable.widget_wallpaper09, R.drawable.widget_bg09, R.color.little_pink, selectedColor?.id == 9),
            ColorBean(10, R.drawable.widget_wallpaper10, R.drawable.widget_bg10, R.color.little_blue, selectedColor?.id == 10)
    ))

    var listener: OnColorSelectListener? = null
    var colorAdapter: ColorAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_color_picker_new
    }

    public override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    public override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override val dimAmount: Float get() {
        return 0.8f
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            if (selectedColor == null) {
                CalendarSettings.showToast("请选择背景色")
            } else {
                // This branch only runs when selectedColor is non-null. The value is either the
                // one passed to the constructor or the last tapped option.
                listener?.onColorSelect(selectedColor!!)
                dismiss()
            }
        }
        // Five columns over ten options gives two rows.
        val gridLayoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcv_color).layoutManager = gridLayoutManager
        colorAdapter = ColorAdapter()
        findViewById<RecyclerView>(R.id.rcv_color).adapter = colorAdapter
        colorAdapter?.setNewInstance(colorOptions)
        colorAdapter?.setOnItemClickListener { adapter, _, position: Int ->
            colorOptions.forEach {
                // Comparing every option by id sets exactly one flag to true. For example, tapping
                // position 2 marks only id 3 and clears any earlier mark.
                it.selector = it.id == colorOptions[position].id
            }
            selectedColor = colorOptions[position]
            // A full refresh is used because two items can change at once: the old mark and the
            // new one.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 颜色选择回调
     */
    interface OnColorSelectListener {
        fun onColorSelect(color: ColorBean)
    }
}
