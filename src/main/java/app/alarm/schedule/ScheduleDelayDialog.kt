/*
 * Shows six delay options and a confirm button from layout_delay_select. Each option's click
 * callback calls selectDelay with its own fixed number, which repaints the six option backgrounds
 * and stores that number in selectedDelay. The confirm callback passes selectedDelay to
 * delayListener and then dismisses. Every view is looked up through requireView at call time, so
 * selectDelay works only while the dialog's view exists, after onViewCreated and before the view
 * is torn down.
 */
package app.alarm.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.calendar.dialog.PermissionBaseDialog
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R

class ScheduleDelayDialog(mcontext: Context) : PermissionBaseDialog() {

    // Tanlangan variant raqami (1–6)
    var selectedDelay = 1

    /**
     * Assign this before the user confirms. The confirm callback reads the field when tapped, not
     * when it is bound.
     */
    var delayListener: DelayListener? = null
    interface DelayListener {
        fun onDelaySelected(delay: Int)
    }

    override fun getLayoutId(): Int {
        // The layout must hold tv_delay_one to tv_delay_six and tv_confim, because onViewCreated
        // and selectDelay look each of them up by id.
        return R.layout.layout_delay_select
    }

    override fun getDimAmount(): Float {
        return 0.80f
    }


    /**
     * Callbacks are bound here once per created view. A recreated view gets fresh callbacks, each
     * holding this dialog.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // 1–6 variant tugmalari
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.tv_delay_one), DelayOneListener(this))
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.tv_delay_two), DelayTwoListener(this))
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.tv_delay_three), DelayThreeListener(this))
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.tv_delay_four), DelayFourListener(this))
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.tv_delay_five), DelayFiveListener(this))
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.tv_delay_six), DelaySixListener(this))

        // Tasdiqlash tugmasi
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.tv_confim), DelayConfirmListener(this))
    }

    /**
     * All six are reset first so that at most one keeps hd_ring_ta. For example, choosing 3 after
     * 5 repaints five with hd_ring_tx and then paints three with hd_ring_ta.
     */
    fun selectDelay(delay: Int) {
        // Avval barcha tugmalarni standart holatiga qaytaramiz
        requireView().findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.hd_ring_tx)
        requireView().findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.hd_ring_tx)
        requireView().findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.hd_ring_tx)
        requireView().findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.hd_ring_tx)
        requireView().findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.hd_ring_tx)
        requireView().findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.hd_ring_tx)

        // Stored before the when and whether or not a branch matches. A value such as 0 or 7 is
        // kept while every option shows hd_ring_tx.
        selectedDelay = delay

        // Faqat tanlangan tugmani belgilaymiz
        when (delay) {
            1 -> requireView().findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.hd_ring_ta)
            2 -> requireView().findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.hd_ring_ta)
            3 -> requireView().findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.hd_ring_ta)
            4 -> requireView().findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.hd_ring_ta)
            5 -> requireView().findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.hd_ring_ta)
            6 -> requireView().findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.hd_ring_ta)
        }
    }

    /**
     * Adds nothing to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
