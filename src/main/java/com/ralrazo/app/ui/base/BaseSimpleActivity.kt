package com.ralrazo.app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Base of the screens without a view model: sets the layout, then runs initView and initData. */
abstract class BaseSimpleActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so that findViewById works in initView, and initData runs after
        // the views exist.
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
