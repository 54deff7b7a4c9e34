package app.calendar.dayDetail

import android.widget.TextView
import com.gm.calendar.autumn.R

class RemarkUpdater(val owner: RemarkRowClickListener) : RemarkDialog.OnRemarkEnteredListener {
    override fun onRemarkEntered(remark: String) {
        // The remark is shown in the dialog and stored on the schedule, so both stay in step.
        owner.fragment.findViewById<TextView>(R.id.tv_remark).text = remark
        owner.fragment.schedule!!.remark = remark
    }
}
