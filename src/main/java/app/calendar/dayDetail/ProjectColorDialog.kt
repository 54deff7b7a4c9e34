/*
 * Shows a dialog for picking a project icon and a color from two grids of 18 entries each, with a
 * name field. initView builds both lists, gives them to their adapters and hands this dialog to
 * helper listener objects for the cancel, confirm and item clicks. The picks are held in the
 * public fields pickedIcon and pickedColor, and a caller may set listener to receive an icon
 * level, a color level and a name. A type of 2 shows only the color grid, and a type of 1 starts
 * with the first icon and the first color selected.
 */
package app.calendar.dayDetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.dialog.PermissionBaseDialog
import app.ui.list.IconLevelAdapter
import app.ui.list.SelectorAdapter
import com.gm.calendar.autumn.R
import com.app.main.data.model.ItemSelection
import com.app.main.data.model.ProjectItem
import unnamed.ProjectColorDialogClickListener
import unnamed.ProjectColorItemClickListener

class ProjectColorDialog(mContext: Context?, val type: Int) : PermissionBaseDialog() {
    // The system re-creates the dialog through this; it then takes the context it is attached to.
    constructor() : this(null, 1)

    /**
     * requireContext throws if the dialog is not attached to a context, so read this only while
     * the dialog is attached.
     */
    val mContext: Context get() = requireContext()


    lateinit var iconItems: MutableList<ProjectItem>
    lateinit var colorItems: MutableList<ItemSelection>
    val iconAdapter by lazy { IconLevelAdapter() }
    val colorAdapter by lazy { SelectorAdapter() }
    @JvmField
    var pickedColor = 0
    @JvmField
    var pickedIcon = 0
    var listener: OnResultListener? = null

    init {
        iconItems = mutableListOf()
        colorItems = mutableListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog)
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_project_color_choos
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Type 2 is color-only: the name field, the icon grid and the color tip are hidden, and
        // the title text is replaced.
        if (type == 2) {
            requireView().findViewById<EditText>(R.id.et_project_name).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ry_project).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_color_tip).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_title).text = "选择颜色"
        } else {
            // Every type other than 2 starts both picks at level 1; for type 1 this matches the
            // first entries that are marked below.
            pickedColor = 1
            pickedIcon = 1
        }


        // The lists are made fresh each time the view is built, so a rebuilt view gets 18 entries
        // per grid instead of adding to the old ones.
        iconItems = mutableListOf()
        colorItems = mutableListOf()


        requireView().findViewById<TextView>(R.id.tv_cancle)
            .setOnClickListener(ProjectColorDialogClickListener(0, this))
        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener(ProjectColorDialogClickListener(1, this))

        //icon
        (1..18).forEach {
            val iconItem = ProjectItem()
            iconItem.iconColorLevel = 0
            iconItem.iconLevel = it
            iconItems.add(iconItem)
        }
        if (type == 1) {
            // Marks the item with icon level 1 as selected, to match pickedIcon = 1.
            iconItems[0].iconColorLevel = 1
            iconAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.ry_project)?.apply {
            adapter = iconAdapter
            iconAdapter.setOnItemClickListener(ProjectColorItemClickListener(0, this@ProjectColorDialog))
        }
        iconAdapter.setNewInstance(iconItems)

        //color
        for (it in 1..18) {
            val colorItem = ItemSelection()
            colorItem.iconColorLevel = it
            colorItem.isSelector = false
            colorItems.add(colorItem)
        }
        if (type == 1) {
            // Marks color level 1 as selected, to match pickedColor = 1.
            colorItems[0].isSelector = true
            colorAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.ry_project_bg)
            ?.apply {
                adapter = colorAdapter
            }

        // Index 0 of ProjectColorItemClickListener handles the icon list and index 1 the color list.
        // The same ids 0 and 1 mean cancel and confirm for ProjectColorDialogClickListener.
        colorAdapter.setOnItemClickListener(ProjectColorItemClickListener(1, this))
        colorAdapter.setNewInstance(colorItems)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reports the chosen icon level, color level and name; nothing in this class calls it
     * directly.
     */
    interface OnResultListener {
        fun onResult(iconLevel:Int,colorLevel:Int,name:String)
    }
}
