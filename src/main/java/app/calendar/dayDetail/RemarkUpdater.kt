package app.calendar.dayDetail

import android.widget.TextView
import com.gm.calendar.autumn.R
import app.calendar.dayDetail.DayEntry as RemarkOwner

class RemarkUpdater(val owner: RemarkOwner) : MonthBgPickerDialog.ActionFunction {
    override fun onPicked(remark: String) {
        // The remark is shown in the dialog and stored on the time picker, so both stay in step.
        owner.fragment.findViewById<TextView>(R.id.tv_remark).text = remark
        owner.fragment.timePicker!!.remark = remark
    }
}
