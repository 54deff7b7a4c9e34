/*
 * Shows six delay options and a confirm button from layout_delay_select. The six option callbacks
 * call selectDelay with fixed indexes, and selectDelay repaints the option backgrounds and records
 * the index in selectedIndex. The confirm callback passes selectedIndex to delayListener.onSelect
 * and then dismisses. Wiring happens in the initView override. Each lookup goes through
 * requireView at call time, so selectDelay needs a live view.
 */
package app.delay.select

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.calendar.dialog.PermissionBaseDialog
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R

class NoteDelayDialog(mcontext: Context) : PermissionBaseDialog() {
    /**
     * Assign this before the user confirms. The confirm callback reads the field at tap time
     * rather than at binding time.
     */
    var delayListener: DelayListener? = null
    /**
     * Starts at 1 and is overwritten by every selectDelay call, even with an index outside 1 to 6.
     */
    var selectedIndex = 1

    /**
     * The layout must hold tv_delay_one to tv_delay_six and tv_confim, because initView and
     * selectDelay look them up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_delay_select
    }

    /**
     * onSelect receives selectedIndex as it stands when confirm is tapped.
     */
    interface DelayListener {
        fun onSelect(delay: Int)
    }

    /**
     * Each lookup uses !!, so a layout missing any of the seven ids fails here with
     * NullPointerException rather than at a later click.
     */
    override fun initView(view: View,savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        // Each option gets a new callback holding this dialog, so the callback sees the dialog's
        // current fields when clicked.
        requireView().findViewById<TextView>(R.id.tv_delay_one)!!.let {
            ViewDelayBinder.bind(it, DelayOneListener(this));
        }

        requireView().findViewById<TextView>(R.id.tv_delay_two)!!.let {
            ViewDelayBinder.bind(it, DelayTwoListener(this));
        }

        requireView().findViewById<TextView>(R.id.tv_delay_three)!!.let {
            ViewDelayBinder.bind(it, DelayThreeListener(this));
        }

        requireView().findViewById<TextView>(R.id.tv_delay_four)!!.let {
            ViewDelayBinder.bind(it, DelayFourListener(this));
        }

        requireView().findViewById<TextView>(R.id.tv_delay_five)!!.let {
            ViewDelayBinder.bind(it, DelayFiveListener(this));
        }

        requireView().findViewById<TextView>(R.id.tv_delay_six)!!.let {
            ViewDelayBinder.bind(it, DelaySixListener(this));
        }

        // Confirm button. Its callback reports selectedIndex and then dismisses the dialog.
        requireView().findViewById<TextView>(R.id.tv_confim)!!.let {
            ViewDelayBinder.bind(it, DelayConfirmListener(this));
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    /**
     * Adds nothing to the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Resets every option's background, then highlights the chosen one
    fun selectDelay(index : Int) {
        // Clearing all six first keeps at most one option highlighted. Picking 2 after 6 resets
        // six to hd_ring_tx and then paints two with hd_ring_ta.
        requireView().findViewById<TextView>(R.id.tv_delay_one)!!.let {
            it.setBackgroundResource(R.drawable.hd_ring_tx)
        }
        requireView().findViewById<TextView>(R.id.tv_delay_two)!!.let {
            it.setBackgroundResource(R.drawable.hd_ring_tx)
        }
        requireView().findViewById<TextView>(R.id.tv_delay_three)!!.let {
            it.setBackgroundResource(R.drawable.hd_ring_tx)
        }
        requireView().findViewById<TextView>(R.id.tv_delay_four)!!.let {
            it.setBackgroundResource(R.drawable.hd_ring_tx)
        }
        requireView().findViewById<TextView>(R.id.tv_delay_five)!!.let {
            it.setBackgroundResource(R.drawable.hd_ring_tx)
        }
        requireView().findViewById<TextView>(R.id.tv_delay_six)!!.let {
            it.setBackgroundResource(R.drawable.hd_ring_tx)
        }
        // Stored before the when, so an index with no branch is still kept while every option
        // shows hd_ring_tx.
        selectedIndex = index
        when (index) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_one)!!.let {
                    it.setBackgroundResource(R.drawable.hd_ring_ta)
                }
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_two)!!.let {
                    it.setBackgroundResource(R.drawable.hd_ring_ta)
                }
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_three)!!.let {
                    it.setBackgroundResource(R.drawable.hd_ring_ta)
                }
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_four)!!.let {
                    it.setBackgroundResource(R.drawable.hd_ring_ta)
                }
            }
            5 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_five)!!.let {
                    it.setBackgroundResource(R.drawable.hd_ring_ta)
                }
            }
            // The when has no else branch, so values other than 1 to 6 highlight nothing.
            6 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_six)!!.let {
                    it.setBackgroundResource(R.drawable.hd_ring_ta)
                }
            }
        }
    }
}
