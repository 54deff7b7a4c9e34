package app.calendar.dayDetail

import android.widget.TextView
import com.gm.calendar.autumn.R

class RemarkUpdater(val owner: RemarkOwner) : MonthBgPickerDialog.OnColorSelectListener {
    override fun onSelect(remark: String) {
        // The remark is shown in the dialog and stored on the time picker, so both stay in step.
        owner.outer.dialog.findViewById<TextView>(R.id.tv_remark).text = remark
        owner.outer.dialog.timePicker!!.remark = remark
    }
}
