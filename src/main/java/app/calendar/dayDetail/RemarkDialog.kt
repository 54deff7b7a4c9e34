package app.calendar.dayDetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.calendar.dialog.PermissionBaseDialog
import com.gm.calendar.autumn.R
import unnamed.RemarkDialogClickListener

/**
 * Dialog for entering a remark; the remark is passed on through listener.
 */
class RemarkDialog(mcontext: Context?) :
    PermissionBaseDialog() {
    // The system re-creates the dialog through this; it then takes the context it is attached to.
    constructor() : this(null)

    /**
     * This throws until the dialog is attached. The context given to the constructor is not kept.
     */
    val mcontext: Context get() = requireContext()
    /**
     * This must be set before showing. RemarkRowClickListener replaces it every time it opens the
     * dialog.
     */
    var listener: OnRemarkEnteredListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before the dialog window is built, so the bottom theme applies.
        setStyle(
            STYLE_NO_TITLE,
            R.style.BottomDialogTheme
        )
    }

    override fun initView(
        view: View, savedInstanceState: Bundle?
    ) {
        super.initView(view, savedInstanceState)
        // For RemarkDialogClickListener, clickCode 0 means cancel and 1 means confirm.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener(
            RemarkDialogClickListener(0, this)
        )
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(
            RemarkDialogClickListener(1, this)
        )

    }


    override fun getLayoutId(): Int {

        return R.layout.dialog_remark
    }

    override fun getDimAmount(): Float {
        // The background behind the dialog is dimmed to 80 percent.
        return 0.8f
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callback that receives the entered remark.
     */
    interface OnRemarkEnteredListener {
        fun onRemarkEntered(remark: String)
    }

}
