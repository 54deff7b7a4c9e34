package app.calendar.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.gm.calendar.autumn.R

/**
 * The app's plain dialogs: a layout of [getLayoutId] shown [getWidthRatio] of the screen wide on a screen dimmed by
 * [dimAmount]; [initView] wires the views. The enter and exit animators, when given, play on the content view.
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getWidthRatio(): Float = 0.8f

    open val dimAmount: Float
        get() = 0.5f

    open fun getEnterAnimator(): AnimatorSet? = null

    open fun getExitAnimator(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.setLayout((context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setDimAmount(dimAmount)
        initView()
    }

    private fun contentView(): View? = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)

    override fun show() {
        super.show()
        getEnterAnimator()?.apply { setTarget(contentView()); start() }
    }

    override fun dismiss() {
        val exit = getExitAnimator()
        if (exit == null || !isShowing) {
            super.dismiss()
            return
        }
        exit.setTarget(contentView())
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
