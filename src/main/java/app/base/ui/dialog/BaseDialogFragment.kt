package app.base.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The app's dialog fragments: the layout of [getLayoutId], wired by [initView] once the view is made, on a window dimmed
 * by [getDimAmount]. [getDialogTheme] is there for the subclasses that override it; all keep the default theme.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Zero means no layout, and onCreateView then falls back to DialogFragment's default view.
     */
    open fun getLayoutId(): Int = 0

    open fun initView(view: View, savedInstanceState: Bundle?) {}

    open fun getDimAmount(): Float = 0.5f

    open fun getDialogTheme(): Int = 0

    /** Shows the dialog at once, so that its views can be read right after this call. */
    fun show(fm: FragmentManager) {
        showNow(fm, javaClass.simpleName)
    }

    /**
     * Throws IllegalStateException when there is no view. findViewOrNull returns null instead.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    fun findViewOrNull(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (getLayoutId() != 0) inflater.inflate(getLayoutId(), container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
    }

    /**
     * Window changes wait for onStart, when the dialog window exists. If dialog or window is null,
     * the block is skipped.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setDimAmount(getDimAmount())
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
