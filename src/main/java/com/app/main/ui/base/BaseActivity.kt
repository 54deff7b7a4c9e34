package com.app.main.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel

/**
 * Base of the screens that have a view model: sets the layout, creates the view model, then runs
 * initView, initData and initObserver in that order.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun createViewModel(): VM

    open fun initObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView runs, so initView can find its views; the view model
        // exists before initView too.
        setContentView(setLayoutId())
        mViewModel = createViewModel()
        initView(savedInstanceState)
        initData()
        // Observers are attached last, after initView and initData have run.
        initObserver()
    }
}
