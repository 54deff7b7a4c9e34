/*
 * Shows a cancelable list of the labels from LabelStore and hands the tapped label to the listener
 * before closing. The list is read once in initView, and that same list both fills the adapter and
 * is indexed by the clicked position, so the two stay aligned. With no listener set, a tap only
 * closes the dialog.
 */
package app.notes.ui.main.page.dialog

import android.animation.AnimatorSet
import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.dialog.BaseDialog
import app.note.ui.list.LabelSelectAdapter
import app.note.store.LabelStore
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.LabelBean

class LabelSelectDialog(activity: Activity, private val title: String) : BaseDialog(activity) {
    var listener: OnLabelSelectedListener? = null

    override fun initView() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // This snapshot is what the click handler indexes, so later store changes are not
        // reflected until the dialog is rebuilt.
        val labels = LabelStore.getLabels()
        val rcv_select_label = findViewById<RecyclerView>(R.id.rcv_select_label)
        rcv_select_label.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = LabelSelectAdapter(title)
        findViewById<RecyclerView>(R.id.rcv_select_label).adapter = adapter
        adapter.setNewInstance(labels)
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onLabelSelected(labels[position])
            dismiss()
        }


    }

    // 다이얼로그 레이아웃 리소스 ID
    override fun getLayoutId(): Int {
        return R.layout.dialog_label_select
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override val dimAmount: Float get() {
        return 0.8f
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    /**
     * Being a fun interface, callers can assign a lambda to listener.
     */
    fun interface OnLabelSelectedListener {
        fun onLabelSelected(label: LabelBean)
    }
}
