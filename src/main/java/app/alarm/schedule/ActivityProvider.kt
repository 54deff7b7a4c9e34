package app.alarm.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.calendar.dialog.PermissionBaseDialog
import app.datetime.util.ViewDelayBinder as AlarmScheduler
import app.alarm.schedule.AlarmScheduler as ConfirmClickListener
import com.gm.calendar.autumn.R

/**
 * Dialog with six delay buttons. selectedDelay starts at 1, but no button is highlighted until one
 * is clicked.
 */
class ActivityProvider(mcontext: Context) : PermissionBaseDialog() {

    // Tanlangan variant raqami (1–6)
    var selectedDelay = 1

    /**
     * Nullable, so the dialog can exist before anyone is set to receive the chosen delay.
     */
    var actionFunction: ActionFunction? = null
    interface ActionFunction {
        /**
         * delay uses the same 1–6 numbering as selectedDelay.
         */
        fun onDelaySelected(delay: Int)
    }

    override fun getLayoutId(): Int {
        return 2131492929
    }

    /**
     * Window dim amount, on a scale from 0 to 1. 0.80 darkens most of the content behind the
     * dialog.
     */
    override fun getDimAmount(): Float {
        return 0.80f
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // 1–6 variant tugmalari
        AlarmScheduler.bind(requireView().findViewById<TextView>(R.id.tv_delay_one), RemindFiveMinAction(this))
        // Each listener passes a fixed option number to selectDelay. Here the second button gives
        // 2, and the following buttons give 3 to 6 in order.
        AlarmScheduler.bind(requireView().findViewById<TextView>(R.id.tv_delay_two), NoteListCallback(this))
        AlarmScheduler.bind(requireView().findViewById<TextView>(R.id.tv_delay_three), LabelSelectDialog(this))
        AlarmScheduler.bind(requireView().findViewById<TextView>(R.id.tv_delay_four), DelayFourListener(this))
        AlarmScheduler.bind(requireView().findViewById<TextView>(R.id.tv_delay_five), ColorListAdapter(this))
        AlarmScheduler.bind(requireView().findViewById<TextView>(R.id.tv_delay_six), DelaySixListener(this))

        // Tasdiqlash tugmasi
        AlarmScheduler.bind(requireView().findViewById<TextView>(R.id.tv_confim), ConfirmClickListener(this))
    }

    companion object {
        /**
         * Clears all six buttons first, then highlights only the chosen one, so exactly one stays
         * marked. A value outside 1–6 is still stored but leaves no button highlighted.
         */
        fun selectDelay(holder: ActivityProvider, delay: Int) {
            // Avval barcha tugmalarni standart holatiga qaytaramiz
            holder.requireView().findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(2131230924)
            holder.requireView().findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(2131230924)
            holder.requireView().findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(2131230924)
            holder.requireView().findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(2131230924)
            holder.requireView().findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(2131230924)
            holder.requireView().findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(2131230924)

            // Stored after the reset and before highlighting, so it matches the marked button when
            // the value is 1–6.
            holder.selectedDelay = delay

            // Faqat tanlangan tugmani belgilaymiz
            when (delay) {
                1 -> holder.requireView().findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(2131230979)
                2 -> holder.requireView().findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(2131230979)
                3 -> holder.requireView().findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(2131230979)
                4 -> holder.requireView().findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(2131230979)
                5 -> holder.requireView().findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(2131230979)
                6 -> holder.requireView().findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(2131230979)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
